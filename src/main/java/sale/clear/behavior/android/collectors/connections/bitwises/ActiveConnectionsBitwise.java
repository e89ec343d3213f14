/*
 * Builds an int bitmask of the network connection types that are currently active. Each of five
 * types is checked by a validator built on the shared ConnectivityManager; a valid type
 * contributes the value its parser returns, any other contributes 0, and the results are OR-ed
 * together. getMajorOrEqualApi23Value asks about NetworkCapabilities transports and
 * getMinorApi23Value about legacy ConnectivityManager network types; neither checks the SDK level
 * itself.
 */
package sale.clear.behavior.android.collectors.connections.bitwises;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import sale.clear.behavior.android.collectors.connections.NetworkInfoParser;
import sale.clear.behavior.android.collectors.connections.TransportParser;
import sale.clear.behavior.android.collectors.validators.connections.NetworkCapabilityTransportValidator;
import sale.clear.behavior.android.collectors.validators.connections.NetworkInfoConnectedValidator;

public class ActiveConnectionsBitwise {
    private final ConnectivityManager mConnectivityManager;

    public ActiveConnectionsBitwise(ConnectivityManager connectivityManager) {
        mConnectivityManager = connectivityManager;
    }

    /**
     * 0 is the identity for OR, so an inactive type leaves the mask unchanged.
     */
    private int getConnectionTypeDefaultValue() {
        return 0;
    }

    private int getNetworkInfoBitwiseValue(int type) {
        // New validator and parser instances are created for every type checked.
        return new NetworkInfoConnectedValidator(mConnectivityManager).isValid(type) ?
                new NetworkInfoParser().parseToConnectionType(type) : getConnectionTypeDefaultValue();
    }

    private int getTransportBitwiseValue(int type) {
        return new NetworkCapabilityTransportValidator(mConnectivityManager).isValid(type) ?
                new TransportParser().parseToConnectionType(type) : getConnectionTypeDefaultValue();
    }

    public int getMajorOrEqualApi23Value() {
        int initialValue = getConnectionTypeDefaultValue();
        // OR makes the order irrelevant; if only Wi-Fi validates, the result equals
        // TransportParser's value for TRANSPORT_WIFI, and with Wi-Fi and VPN both valid it holds
        // the bits of both values.
        initialValue |= getTransportBitwiseValue(NetworkCapabilities.TRANSPORT_CELLULAR);
        initialValue |= getTransportBitwiseValue(NetworkCapabilities.TRANSPORT_ETHERNET);
        initialValue |= getTransportBitwiseValue(NetworkCapabilities.TRANSPORT_VPN);
        initialValue |= getTransportBitwiseValue(NetworkCapabilities.TRANSPORT_WIFI);
        initialValue |= getTransportBitwiseValue(NetworkCapabilities.TRANSPORT_BLUETOOTH);
        return initialValue;
    }

    public int getMinorApi23Value() {
        int initialValue = getConnectionTypeDefaultValue();
        // The same five kinds go through the NetworkInfo validator and parser, with TYPE_MOBILE in
        // the place of the cellular transport.
        initialValue |= getNetworkInfoBitwiseValue(ConnectivityManager.TYPE_MOBILE);
        initialValue |= getNetworkInfoBitwiseValue(ConnectivityManager.TYPE_ETHERNET);
        initialValue |= getNetworkInfoBitwiseValue(ConnectivityManager.TYPE_VPN);
        initialValue |= getNetworkInfoBitwiseValue(ConnectivityManager.TYPE_WIFI);
        initialValue |= getNetworkInfoBitwiseValue(ConnectivityManager.TYPE_BLUETOOTH);
        return initialValue;
    }
}
