/*
 * Builds one string describing a Sensor by concatenating its properties with no separator, in a
 * fixed order. Each getter is handed to Invoke.secureRun together with a default value of matching
 * type.
 */
package sale.clear.behavior.android.collectors.sensors;

import android.hardware.Sensor;
import android.os.Build;

import sale.clear.behavior.android.helpers.Invoke;

public class SensorInfo {

    private final Sensor _sensor;

    public SensorInfo(Sensor sensor) {
        _sensor = sensor;
    }

    public String getInfo() {
        int sdk = Build.VERSION.SDK_INT;
        StringBuilder builder = new StringBuilder()
            .append(Invoke.secureRun(_sensor::isWakeUpSensor, false));
        // On N and later, the id, additional-info and dynamic flags are inserted between the
        // wake-up flag and the name. Strings from pre-N and N+ devices therefore differ in layout
        // for the same sensor.
        if (sdk >= Build.VERSION_CODES.N) {
            builder.append(Invoke.secureRun(_sensor::getId, 0))
                   .append(Invoke.secureRun(_sensor::isAdditionalInfoSupported, false))
                   .append(Invoke.secureRun(_sensor::isDynamicSensor, false));
        }
        builder.append(Invoke.secureRun(_sensor::getName, ""))
               .append(Invoke.secureRun(_sensor::getVendor, ""))
               .append(Invoke.secureRun(_sensor::getVersion, 0))
               .append(Invoke.secureRun(_sensor::getType, 0))
               .append(Invoke.secureRun(_sensor::getResolution, 0F))
               .append(Invoke.secureRun(_sensor::getMaximumRange, 0F));
        return builder.toString();
    }

}
