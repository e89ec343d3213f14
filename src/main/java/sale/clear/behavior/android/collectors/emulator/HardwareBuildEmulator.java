/*
 * Flags Build.HARDWARE values that contain goldfish, ranchu or vbox86, ignoring case.
 */
package sale.clear.behavior.android.collectors.emulator;

import android.os.Build;

public class HardwareBuildEmulator extends BuildFieldEmulator {

    public HardwareBuildEmulator() {
        super(Build.HARDWARE, "goldfish", "ranchu", "vbox86");
    }
}
