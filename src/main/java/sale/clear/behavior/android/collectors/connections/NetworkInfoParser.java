package sale.clear.behavior.android.collectors.connections;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

/**
 * Maps a legacy ConnectivityManager network type to the bit of its matching transport, so both
 * parsers give the same layout; other types give 0.
 */
public class NetworkInfoParser {

    public int parseToConnectionType(final int type) {
        // Example: TYPE_WIFI becomes TRANSPORT_WIFI, which gives 8, the same as a
        // NetworkCapabilities WiFi result.
        return new TransportParser().parseToConnectionType(getTransport(type));
    }

    private int getTransport(final int type) {
        switch (type) {
            case ConnectivityManager.TYPE_MOBILE:
                return NetworkCapabilities.TRANSPORT_CELLULAR;
            case ConnectivityManager.TYPE_ETHERNET:
                return NetworkCapabilities.TRANSPORT_ETHERNET;
            case ConnectivityManager.TYPE_VPN:
                return NetworkCapabilities.TRANSPORT_VPN;
            case ConnectivityManager.TYPE_WIFI:
                return NetworkCapabilities.TRANSPORT_WIFI;
            case ConnectivityManager.TYPE_BLUETOOTH:
                return NetworkCapabilities.TRANSPORT_BLUETOOTH;
            default:
                // -1 is no transport constant, so TransportParser's default turns it into 0.
                return -1;
        }
    }
}
