/*
 * Flags Build.DEVICE values that contain generic, emulator or vbox86p, ignoring case.
 */
package sale.clear.behavior.android.collectors.emulator;

import android.os.Build;

public class DeviceBuildEmulator extends BuildFieldEmulator {

    public DeviceBuildEmulator() {
        super(Build.DEVICE, "generic", "emulator", "vbox86p");
    }
}
