/*
 * Each known transport gets its own power of two, so results for several transports can be ORed
 * into one mask without overlapping. For example, cellular and Wi-Fi together give 1 | 8 = 9.
 */
package sale.clear.behavior.android.collectors.connections;

import android.net.NetworkCapabilities;

/**
 * Maps a NetworkCapabilities transport to its connection bit; other transports give 0.
 */
public class TransportParser {

    public int parseToConnectionType(final int transport) {
        switch (transport) {
            case NetworkCapabilities.TRANSPORT_CELLULAR:
                return 1;
            case NetworkCapabilities.TRANSPORT_ETHERNET:
                return 2;
            case NetworkCapabilities.TRANSPORT_VPN:
                return 4;
            case NetworkCapabilities.TRANSPORT_WIFI:
                return 8;
            case NetworkCapabilities.TRANSPORT_BLUETOOTH:
                return 16;
            default:
                return 0;
        }
    }
}
