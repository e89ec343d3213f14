/*
 * Flags a Build.FINGERPRINT that contains generic, emulator or sdk_gphone, ignoring case.
 */
package sale.clear.behavior.android.collectors.emulator;

import android.os.Build;

public class FingerprintBuildEmulator extends BuildFieldEmulator {

    public FingerprintBuildEmulator() {
        super(Build.FINGERPRINT, "generic", "emulator", "sdk_gphone");
    }
}
