/*
 * Flags a Build.MODEL that contains any of four emulator model substrings, ignoring case.
 */
package sale.clear.behavior.android.collectors.emulator;

import android.os.Build;

public class ModelBuildEmulator extends BuildFieldEmulator {

    public ModelBuildEmulator() {
        super(Build.MODEL, "google_sdk", "emulator", "Android SDK built for x86", "sdk_gphone");
    }
}
