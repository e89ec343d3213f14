/*
 * Combines three Wi-Fi capability flags from WifiManager into one bitmask: 4 for Wi-Fi Direct
 * (P2P), 16 for the 5 GHz band and 32 for the 2.4 GHz band.
 */
package sale.clear.behavior.android.collectors.connections.bitwises;

import android.net.wifi.WifiManager;
import android.os.Build;

public class WifiSupportsBitwise {
    private final WifiManager mWifiManager;

    public WifiSupportsBitwise(WifiManager wifiManager) {
        mWifiManager = wifiManager;
    }

    private int getConnectionGhz05SupportValue() {
        return mWifiManager.is5GHzBandSupported() ? 16 : getConnectionSupportDefaultValue();
    }

    private int getConnectionGhz24SupportValue() {
        // is24GHzBandSupported exists from API 31 (S); before that the 32 bit is never set, even
        // on devices with a 2.4 GHz band.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return mWifiManager.is24GHzBandSupported() ? 32 : getConnectionSupportDefaultValue();
        }

        return getConnectionSupportDefaultValue();
    }

    private int getConnectionP2pSupportValue() {
        return mWifiManager.isP2pSupported() ? 4 : getConnectionSupportDefaultValue();
    }

    private int getConnectionSupportDefaultValue() {
        return 0;
    }

    public int getValue() {
        // The bits do not overlap, so OR equals their sum: 5 GHz and P2P without the 2.4 GHz bit
        // give 16 | 4 = 20.
        int initialValue = getConnectionSupportDefaultValue();
        initialValue |= getConnectionGhz24SupportValue();
        initialValue |= getConnectionGhz05SupportValue();
        initialValue |= getConnectionP2pSupportValue();
        return initialValue;
    }
}
