/*
 * Flags a Build.MANUFACTURER that contains Genymotion, ignoring case.
 */
package sale.clear.behavior.android.collectors.emulator;

import android.os.Build;

public class ManufacturerBuildEmulator extends BuildFieldEmulator {

    public ManufacturerBuildEmulator() {
        super(Build.MANUFACTURER, "Genymotion");
    }
}
