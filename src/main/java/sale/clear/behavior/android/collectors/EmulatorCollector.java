/*
 * Runs a fixed list of eight detectors on the calling thread and builds a string with one
 * converted result per detector, in list order. That string is stored as "Emulator" in the
 * secondary cache. A summary is then stored as "EmulatorDetected", based on whether the string
 * contains a "1". Each check is given false as its secureRun fallback. Completion is reported
 * after both values are stored.
 */
package sale.clear.behavior.android.collectors;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import sale.clear.behavior.android.cache.VariablesCache;
import sale.clear.behavior.android.collectors.emulator.BrandBuildEmulator;
import sale.clear.behavior.android.collectors.emulator.DeviceBuildEmulator;
import sale.clear.behavior.android.collectors.emulator.FileDetectionEmulator;
import sale.clear.behavior.android.collectors.emulator.FingerprintBuildEmulator;
import sale.clear.behavior.android.collectors.emulator.HardwareBuildEmulator;
import sale.clear.behavior.android.collectors.emulator.IBuildEmulator;
import sale.clear.behavior.android.collectors.emulator.ManufacturerBuildEmulator;
import sale.clear.behavior.android.collectors.emulator.ModelBuildEmulator;
import sale.clear.behavior.android.collectors.emulator.ProductBuildEmulator;
import sale.clear.behavior.android.helpers.ConverterHelper;
import sale.clear.behavior.android.helpers.Invoke;
import sale.clear.behavior.android.helpers.StringHelper;
import sale.clear.behavior.android.manager.CollectorExecutionManager;

public class EmulatorCollector extends VariablesCache implements Collector {

    public EmulatorCollector(final Context context) {
        super(context);
    }

    private void addEmulator(final StringBuilder result) {
        super.addCache("Emulator", result.toString());
    }

    private void addEmulatorDetected(final StringBuilder result) {
        super.addCache("EmulatorDetected", String.valueOf(ConverterHelper.ToBit(isEmulator(result))));
    }

    /**
     * Position i of the stored string belongs to the i-th detector added here, so reordering or
     * inserting detectors changes what existing strings mean.
     */
    private List<IBuildEmulator> getEmulatorDetectors() {
        List<IBuildEmulator> buildDetectors = new ArrayList<>();
        buildDetectors.add(new BrandBuildEmulator());
        buildDetectors.add(new DeviceBuildEmulator());
        buildDetectors.add(new FingerprintBuildEmulator());
        buildDetectors.add(new HardwareBuildEmulator());
        buildDetectors.add(new ManufacturerBuildEmulator());
        buildDetectors.add(new ModelBuildEmulator());
        buildDetectors.add(new ProductBuildEmulator());
        buildDetectors.add(new FileDetectionEmulator());

        return buildDetectors;
    }

    /**
     * Example: a result string "00010000" contains "1", so this returns true and EmulatorDetected
     * is stored as ToBit(true).
     */
    private boolean isEmulator(final StringBuilder result) {
        return StringHelper.ContainsIgnoreCase(result.toString(), "1");
    }

    @Override
    public void start() {

        StringBuilder result = new StringBuilder();

        // Each detector is checked in turn, and its converted result is appended in the order the
        // list returns.
        for (IBuildEmulator item : Invoke.secureRun(this::getEmulatorDetectors)) {
            boolean resultValue = Invoke.secureRun(item::check, false);
            result.append(ConverterHelper.ToBit(resultValue));
        }

        addEmulator(result);
        addEmulatorDetected(result);

        CollectorExecutionManager.collectFinished(EmulatorCollector.class);
    }
}
