/*
 * Flags the device when Build.BRAND contains generic, ignoring case.
 */
package sale.clear.behavior.android.collectors.emulator;

import android.os.Build;

public class BrandBuildEmulator extends BuildFieldEmulator {

    public BrandBuildEmulator() {
        super(Build.BRAND, "generic");
    }
}
