/*
 * Gathers telephony and network variables by passing system services to three helper objects and
 * starting each one. The GSM helper starts first, then the Wi-Fi helper, then the bitwise
 * connection helper. Completion is reported to CollectorExecutionManager once all three start
 * calls return.
 */
package sale.clear.behavior.android.collectors;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import sale.clear.behavior.android.cache.VariablesCache;
import sale.clear.behavior.android.collectors.variables.connection.ConnectionsBitwiseVariables;
import sale.clear.behavior.android.collectors.variables.connection.GsmVariables;
import sale.clear.behavior.android.collectors.variables.connection.WifiVariables;
import sale.clear.behavior.android.manager.CollectorExecutionManager;

public class ConnectionCollector extends VariablesCache implements Collector {

    private final Context mContext;

    public ConnectionCollector(final Context context) {
        super(context);
        mContext = context;
    }

    private void addConnectionVariables() {
        // The Wi-Fi service is taken from the application context, while the connectivity and
        // package services come from the given context.
        WifiManager wifiManager = (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        PackageManager pm = mContext.getPackageManager();
        WifiVariables wifi = new WifiVariables(mContext, wifiManager, connectivityManager);
        // This helper gets the same WifiManager and ConnectivityManager instances as the Wi-Fi
        // helper.
        ConnectionsBitwiseVariables connectionsBitwise = new ConnectionsBitwiseVariables(mContext, wifiManager,
                connectivityManager, pm);

        wifi.start();
        connectionsBitwise.start();
    }

    private void addGsmVariables() {
        TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        GsmVariables telephony = new GsmVariables(mContext, telephonyManager);
        telephony.start();
    }

    @Override
    public void start() {
        // There is no try block, so an exception from a helper propagates to the caller before
        // collectFinished runs.
        addGsmVariables();
        addConnectionVariables();
        CollectorExecutionManager.collectFinished(ConnectionCollector.class);
    }
}
