/*
 * Builds an int bitmask of the connection features the device declares: Wi-Fi, Wi-Fi RTT, Ethernet
 * and GSM telephony. Each feature passes through SystemFeatureValidator on the shared
 * PackageManager and, when valid, contributes SystemFeatureParser's value for it; otherwise it
 * adds 0.
 */
package sale.clear.behavior.android.collectors.connections.bitwises;

import android.content.pm.PackageManager;
import android.os.Build;

import sale.clear.behavior.android.collectors.system.SystemFeatureParser;
import sale.clear.behavior.android.collectors.validators.connections.SystemFeatureValidator;

public class ConnectionSystemSupportsBitwise {
    private final PackageManager mPackageManager;

    public ConnectionSystemSupportsBitwise(PackageManager packageManager) {
        mPackageManager = packageManager;
    }

    private int getConnectionSupportDefaultValue() {
        return 0;
    }

    private int getSystemSupportBitwiseValue(String feature) {
        return new SystemFeatureValidator(mPackageManager).isValid(feature) ?
                new SystemFeatureParser().parseToSystemSupport(feature) : getConnectionSupportDefaultValue();
    }

    public int getValue() {
        int initialValue = getConnectionSupportDefaultValue();
        initialValue |= getSystemSupportBitwiseValue(PackageManager.FEATURE_WIFI);
        // FEATURE_WIFI_RTT exists from API 28 (P); on older devices its bit stays 0, the same as
        // for an unsupported feature.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            initialValue |= getSystemSupportBitwiseValue(PackageManager.FEATURE_WIFI_RTT);
        }

        // FEATURE_ETHERNET exists from API 24 (N), with the same effect below that level.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            initialValue |= getSystemSupportBitwiseValue(PackageManager.FEATURE_ETHERNET);
        }

        initialValue |= getSystemSupportBitwiseValue(PackageManager.FEATURE_TELEPHONY_GSM);
        return initialValue;
    }
}
