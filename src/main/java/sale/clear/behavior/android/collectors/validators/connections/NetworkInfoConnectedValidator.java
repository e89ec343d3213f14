/*
 * Takes a ConnectivityManager TYPE constant. An unsupported type gives a null NetworkInfo and so
 * false. A network that is only available or still connecting also gives false.
 */
package sale.clear.behavior.android.collectors.validators.connections;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * True when the network of the legacy type is connected.
 */
public class NetworkInfoConnectedValidator {
    private final ConnectivityManager mConnectivityManager;

    public NetworkInfoConnectedValidator(final ConnectivityManager connectivityManager) {
        mConnectivityManager = connectivityManager;
    }

    @SuppressWarnings("deprecation")
    public boolean isValid(final int type) {
        NetworkInfo networkInfo = mConnectivityManager.getNetworkInfo(type);
        return networkInfo != null && networkInfo.isConnected();
    }
}
