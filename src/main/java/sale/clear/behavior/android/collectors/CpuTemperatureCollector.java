/*
 * Finds the highest temperature in the Linux thermal-zone files and stores it as "CPUTemperature"
 * in the secondary cache. It reads one zone per available processor, numbered from zero. Zones
 * whose file is missing or does not parse are skipped. Completion is reported right after the
 * value is cached.
 */
package sale.clear.behavior.android.collectors;

import android.content.Context;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import sale.clear.behavior.android.cache.VariablesCache;
import sale.clear.behavior.android.helpers.Invoke;
import sale.clear.behavior.android.manager.CollectorExecutionManager;

public class CpuTemperatureCollector extends VariablesCache implements Collector {

    private static final String CPU_TEMPERATURE_FILE_PREFIX = "/sys/class/thermal/thermal_zone";
    private static final String CPU_TEMPERATURE_FILE_SUFFIX = "/temp";
    /**
     * The zone count follows the processor count, not the number of zones that actually exist.
     */
    private final int numCores = Invoke.secureRun(CpuTemperatureCollector::availableProcessorCount, 0);

    public CpuTemperatureCollector(Context context) {
        super(context);
    }

    private static Integer availableProcessorCount() throws Exception {
        return Runtime.getRuntime().availableProcessors();
    }

    public float getMaxTemperature() {
        // -1.0 is returned when no zone gives a reading, or when every reading is at or below -1.
        float maxTemperature = -1.0f;
        for (int i = 0; i < numCores; i++) {
            // Example: with 4 processors, thermal_zone0/temp through thermal_zone3/temp under
            // /sys/class/thermal are read.
            String thermalZone = CPU_TEMPERATURE_FILE_PREFIX + i + CPU_TEMPERATURE_FILE_SUFFIX;
            // Try-with-resources closes each reader even when parsing fails; only the first line
            // of each file is read.
            try (BufferedReader reader = new BufferedReader(new FileReader(thermalZone))) {
                String line = reader.readLine();
                if (line != null) {
                    // Thermal zones report millidegrees Celsius
                    float temperature = Float.parseFloat(line) / 1000.0f;
                    // Example: readings 45000 and 52000 become 45.0 and 52.0, so 52.0 is returned.
                    if (temperature > maxTemperature) {
                        maxTemperature = temperature;
                    }
                }
            } catch (IOException | NumberFormatException ignored) {
            }
        }
        return maxTemperature;
    }

    @Override
    public void start() {
        Float value = Invoke.secureRun(this::getMaxTemperature);
        // secureRun's null result is stored as the string "null".
        this.addCache("CPUTemperature", String.valueOf(value));
        CollectorExecutionManager.collectFinished(CpuTemperatureCollector.class);
    }
}
