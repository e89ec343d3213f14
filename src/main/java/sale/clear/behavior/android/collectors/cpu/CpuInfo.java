/*
 * Collects CPU descriptors: architecture with revision, a core field, manufacturer, model and
 * current frequency. start must be called first, because until then every getter returns null.
 * setInfo reads one key-value map from CpuInfoKeyPairValueReader and shares it across the
 * architecture, cores and hardware steps, then reads the frequency from a separate
 * CpuFrequencyKeyPairValueReader. Each step runs as its own Invoke.secureRun call, in that order.
 */
package sale.clear.behavior.android.collectors.cpu;

import android.os.Build;

import java.util.Map;

import sale.clear.behavior.android.collectors.cpu.readers.CpuFrequencyKeyPairValueReader;
import sale.clear.behavior.android.collectors.cpu.readers.CpuInfoKeyPairValueReader;
import sale.clear.behavior.android.helpers.Invoke;
import sale.clear.behavior.android.helpers.StringHelper;

public class CpuInfo {

    private String mArchitectureRevision;
    private String mCores;
    private String mCurrentFrequency;
    private String mManufacturer;
    private String mModel;

    private String getRevision(Map<String, String> values) {
        return values.get("CPU revision");
    }

    private void setArchitecture(Map<String, String> values) {
        StringBuilder archBuilder = new StringBuilder();
        // SUPPORTED_ABIS is ordered by preference, so index 0 is the device's primary ABI;
        // "arm64-v8a" with revision "4" gives "arm64-v8a-4", and without a revision the result is
        // just the ABI.
        archBuilder.append(Build.SUPPORTED_ABIS[0]);

        String revision = getRevision(values);
        if (StringHelper.isNotNullOrEmpty(revision)) {
            archBuilder.append("-");
            archBuilder.append(revision);
        }

        mArchitectureRevision = archBuilder.toString();
    }

    private void setCpuCores(Map<String, String> values) {
        // The "CPU architecture" key is read first, and "cpu cores" only when that one is absent
        // or empty.
        mCores = values.get("CPU architecture");

        if (StringHelper.isNullOrEmpty(mCores)) {
            mCores = values.get("cpu cores");
        }
    }

    private void setCpuModel(String[] fields) {
        // Only the second comma field is used, trimmed; without a comma mModel keeps whatever
        // value it already had.
        if (fields.length > 1) {
            mModel = fields[1].trim();
        }
    }

    private void setCurrentFrequency() {
        CpuFrequencyKeyPairValueReader reader = new CpuFrequencyKeyPairValueReader();
        Map<String, String> values = reader.getReadValues();
        mCurrentFrequency = values.get("CpuFrequency");
    }

    private void setHardwareInfo(Map<String, String> values) {
        String hardware = values.get("Hardware");
        // Without a Hardware entry, the vendor_id and model name keys supply the manufacturer and
        // model instead.
        if (StringHelper.isNullOrEmpty(hardware)) {
            mManufacturer = Invoke.secureRun(() ->
                    values.get("vendor_id"));

            mModel = Invoke.secureRun(() ->
                    values.get("model name"));
        } else if (StringHelper.isNotNullOrEmpty(hardware)) {
            // A value such as "VendorX, ModelY" gives manufacturer "VendorX" and model "ModelY";
            // the manufacturer field is not trimmed.
            String[] fields = hardware.split(",");
            mManufacturer = fields[0];
            setCpuModel(fields);
        }
    }

    private void setInfo() {
        CpuInfoKeyPairValueReader reader = new CpuInfoKeyPairValueReader();
        // The map is read once and reused, so all three steps see the same read.
        Map<String, String> values = reader.getReadValues();
        Invoke.secureRun(() ->
                setArchitecture(values));

        Invoke.secureRun(() ->
                setCpuCores(values));

        Invoke.secureRun(() ->
                setHardwareInfo(values));

        // The frequency comes from its own reader, under the "CpuFrequency" key.
        Invoke.secureRun(this::setCurrentFrequency);
    }

    public String getArchitectureRevision() {
        return mArchitectureRevision;
    }

    public String getCpuCores() {
        return mCores;
    }

    public String getCurrentFrequency() {
        return mCurrentFrequency;
    }

    public String getManufacturer() {
        return mManufacturer;
    }

    public String getModel() {
        return mModel;
    }

    public void start() {
        setInfo();
    }
}
