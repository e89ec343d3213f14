/*
 * Takes a NetworkCapabilities TRANSPORT constant and checks the capabilities of the network that
 * getActiveNetwork returns. When those capabilities come back null, for example because no network
 * is known, the answer is false rather than an exception.
 */
package sale.clear.behavior.android.collectors.validators.connections;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

/**
 * True when the active network has the transport.
 */
public class NetworkCapabilityTransportValidator {
    private final ConnectivityManager mConnectivityManager;

    public NetworkCapabilityTransportValidator(final ConnectivityManager connectivityManager) {
        mConnectivityManager = connectivityManager;
    }

    public boolean isValid(final int transport) {
        NetworkCapabilities capabilities =
                mConnectivityManager.getNetworkCapabilities(mConnectivityManager.getActiveNetwork());
        return capabilities != null && capabilities.hasTransport(transport);
    }
}
