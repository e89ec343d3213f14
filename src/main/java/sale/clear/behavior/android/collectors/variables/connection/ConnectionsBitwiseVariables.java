/*
 * Computes two integer bit masks, one for connection support and one for current connections. Each
 * mask is stored as a binary string in the variables cache under "ConnectionsSupports" or
 * "ActiveConnections". The constructor only keeps the caller's managers; start does all the
 * computing and caching in this class.
 */
package sale.clear.behavior.android.collectors.variables.connection;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import sale.clear.behavior.android.cache.VariablesCache;
import sale.clear.behavior.android.collectors.connections.bitwises.ActiveConnectionsBitwise;
import sale.clear.behavior.android.collectors.connections.bitwises.ConnectionSystemSupportsBitwise;
import sale.clear.behavior.android.collectors.connections.bitwises.WifiSupportsBitwise;

public class ConnectionsBitwiseVariables extends VariablesCache {

    private final ConnectivityManager mConnectivityManager;
    private final PackageManager mPackageManager;
    private final WifiManager mWifiManager;

    public ConnectionsBitwiseVariables(Context context, WifiManager wifiManager, ConnectivityManager connectivityManager, PackageManager packageManager) {
        super(context);
        mWifiManager = wifiManager;
        mConnectivityManager = connectivityManager;
        mPackageManager = packageManager;
    }

    private String getActiveConnectionsBitwiseValue(ConnectivityManager connectivityManager) {
        ActiveConnectionsBitwise activeConnections = new ActiveConnectionsBitwise(connectivityManager);

        // ORing with 0 leaves the value unchanged, so the mask is exactly what the API 23+ path of
        // ActiveConnectionsBitwise returns.
        int bitwise = 0 | activeConnections.getMajorOrEqualApi23Value();

        // toBinaryString drops leading zeros: 5 becomes "101" and 0 becomes "0". A negative int
        // gives 32 characters.
        return Integer.toBinaryString(bitwise);
    }

    private String getConnectionsSupportsBitwiseValue(WifiManager wifiManager, PackageManager packageManager) {
        ConnectionSystemSupportsBitwise connectionSystemSupports = new ConnectionSystemSupportsBitwise(packageManager);
        WifiSupportsBitwise wifiSupports = new WifiSupportsBitwise(wifiManager);

        // Both sources are merged with OR, so a bit set by either one appears. For example, 0b100
        // | 0b001 gives "101". When both set the same bit, the result cannot show which source set
        // it.
        int bitwise = 0 | connectionSystemSupports.getValue() | wifiSupports.getValue();

        return Integer.toBinaryString(bitwise);
    }

    public void start() {
        // Support flags are cached before active connections. Each addCache call stores one key.
        super.addCache(
                "ConnectionsSupports",
                getConnectionsSupportsBitwiseValue(mWifiManager, mPackageManager));

        super.addCache(
                "ActiveConnections",
                getActiveConnectionsBitwiseValue(mConnectivityManager));
    }

}
