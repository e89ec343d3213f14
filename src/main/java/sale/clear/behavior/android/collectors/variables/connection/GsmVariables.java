/*
 * Copies operator and SIM details from the given TelephonyManager into the cache, storing the
 * phone type and SIM state integers as decimal text. start() writes the network values, then the
 * SIM values, then the device ID, all through the parent class's addCache. The class is not a
 * Collector and sends no completion report, so the code that creates it decides when it runs.
 */
package sale.clear.behavior.android.collectors.variables.connection;

import android.content.Context;
import android.telephony.TelephonyManager;

import sale.clear.behavior.android.cache.VariablesCache;
import sale.clear.behavior.android.collectors.permissions.SDKPermissions;

/**
 * This caches the operator and SIM values that need no permission, and the device ID only when
 * the privileged phone state may be read.
 */
public class GsmVariables extends VariablesCache {

    private final Context mContext;
    private final TelephonyManager mTelephonyManager;

    public GsmVariables(Context context, TelephonyManager telephonyManager) {
        super(context);
        mContext = context;
        mTelephonyManager = telephonyManager;
    }

    @SuppressWarnings("deprecation")
    private void getDeviceId() {
        // Without the privileged grant, the key is left out entirely rather than stored empty. The
        // platform refuses getDeviceId to apps that lack that grant.
        if (SDKPermissions.readPrivilegedPhoneGranted(mContext)) {
            super.addCache("GsmDeviceId", mTelephonyManager.getDeviceId());
        }
    }

    private void getNetworkValues() {
        super.addCache("GsmNetworkOperator", mTelephonyManager.getNetworkOperator());
        super.addCache("GsmNetworkOperatorName", mTelephonyManager.getNetworkOperatorName());
        super.addCache("GsmNetworkCountryIso", mTelephonyManager.getNetworkCountryIso());
        super.addCache("GsmPhoneType", Integer.toString(mTelephonyManager.getPhoneType()));
    }

    private void getSimValues() {
        super.addCache("GsmSimOperator", mTelephonyManager.getSimOperator());
        super.addCache("GsmSimOperatorName", mTelephonyManager.getSimOperatorName());
        super.addCache("GsmSimCountryIso", mTelephonyManager.getSimCountryIso());
        super.addCache("GsmSimState", Integer.toString(mTelephonyManager.getSimState()));
    }

    public void start() {
        getNetworkValues();
        getSimValues();
        getDeviceId();
    }

}
