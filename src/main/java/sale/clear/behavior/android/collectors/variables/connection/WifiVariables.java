/*
 * Caches the Wi-Fi adapter state and, when connection info can be obtained, the link speed, SSID
 * and frequency, each as a string under a fixed key. start drives everything: it always reads the
 * state from WifiManager first, then fetches WifiInfo. From Android 12 on, WifiInfo comes from the
 * active network's transport info through ConnectivityManager; on earlier versions it comes from
 * WifiManager.getConnectionInfo.
 */
package sale.clear.behavior.android.collectors.variables.connection;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import sale.clear.behavior.android.cache.VariablesCache;

public class WifiVariables extends VariablesCache {

    private final ConnectivityManager mConnectivityManager;
    private final WifiManager mWifiManager;

    public WifiVariables(Context context, WifiManager wifiManager, ConnectivityManager connectivityManager) {
        super(context);
        mWifiManager = wifiManager;
        mConnectivityManager = connectivityManager;
    }

    private void getWifiFrequency(WifiInfo wifiInfo) {
        // WifiInfo reports the frequency in MHz, for example "2412" or "5180".
        super.addCache("WifiFrequency", Integer.toString(wifiInfo.getFrequency()));
    }

    @SuppressWarnings("deprecation")
    private WifiInfo getWifiInfo() {
        WifiInfo wifiInfo;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            Network network = mConnectivityManager.getActiveNetwork();
            NetworkCapabilities networkCapabilities = mConnectivityManager.getNetworkCapabilities(network);
            // No active network or a non-Wi-Fi transport yields no Wi-Fi info
            if (networkCapabilities != null && networkCapabilities.getTransportInfo() instanceof WifiInfo) {
                wifiInfo = (WifiInfo) networkCapabilities.getTransportInfo();
            } else {
                wifiInfo = null;
            }
        } else {
            wifiInfo = mWifiManager.getConnectionInfo();
        }
        return wifiInfo;
    }

    private void getWifiLinkSpeed(WifiInfo wifiInfo) {
        // WifiInfo reports the link speed in Mbps.
        super.addCache("WifiLinkSpeed", Integer.toString(wifiInfo.getLinkSpeed()));
    }

    private void getWifiSSID(WifiInfo wifiInfo) {
        // getSSID returns the name in double quotes when it decodes as UTF-8. It returns a
        // placeholder when the SSID is unknown.
        super.addCache("WifiSSID", wifiInfo.getSSID());
    }

    private void getWifiState() {
        // Stores the WifiManager WIFI_STATE_* integer, for example "3" for enabled.
        super.addCache("WifiState", Integer.toString(mWifiManager.getWifiState()));
    }

    public void start() {
        getWifiState();
        WifiInfo wifiInfo = getWifiInfo();
        // Without WifiInfo only WifiState is written, and the three other keys are not touched.
        if (wifiInfo != null) {
            getWifiLinkSpeed(wifiInfo);
            getWifiSSID(wifiInfo);
            getWifiFrequency(wifiInfo);
        }
    }

}
