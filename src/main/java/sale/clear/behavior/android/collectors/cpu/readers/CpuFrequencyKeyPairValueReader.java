/*
 * Reads the scaling_cur_freq file of cpu0. Every line writes the same key, so the last line read
 * wins, and trim removes the trailing whitespace.
 */
package sale.clear.behavior.android.collectors.cpu.readers;

import java.util.Map;

/**
 * The first CPU's current frequency in kHz under "CpuFrequency".
 */
public class CpuFrequencyKeyPairValueReader extends KeyPairValueReader {

    public CpuFrequencyKeyPairValueReader() {
        super("/sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq");
    }

    @Override
    protected void readLine(final String line, final Map<String, String> values) {
        values.put("CpuFrequency", line.trim());
    }
}
