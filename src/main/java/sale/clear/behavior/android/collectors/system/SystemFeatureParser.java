package sale.clear.behavior.android.collectors.system;

import android.content.pm.PackageManager;

/**
 * Maps a connection feature to its support bit; the bits keep clear of WifiSupportsBitwise's 4,
 * 16 and 32, since both are ORed into one mask. Other features give 0.
 */
public class SystemFeatureParser {

    public int parseToSystemSupport(final String feature) {
        // Switching on a null feature throws NullPointerException. Example: WiFi, RTT and GSM
        // together give 1 | 2 | 64 = 67.
        switch (feature) {
            case PackageManager.FEATURE_WIFI:
                return 1;
            case PackageManager.FEATURE_WIFI_RTT:
                return 2;
            case PackageManager.FEATURE_ETHERNET:
                return 8;
            case PackageManager.FEATURE_TELEPHONY_GSM:
                return 64;
            default:
                return 0;
        }
    }
}
