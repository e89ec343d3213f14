/*
 * Flags Build.PRODUCT values that contain sdk, vbox86p, emulator or simulator, ignoring case.
 */
package sale.clear.behavior.android.collectors.emulator;

import android.os.Build;

public class ProductBuildEmulator extends BuildFieldEmulator {

    public ProductBuildEmulator() {
        super(Build.PRODUCT, "sdk", "vbox86p", "emulator", "simulator");
    }
}
