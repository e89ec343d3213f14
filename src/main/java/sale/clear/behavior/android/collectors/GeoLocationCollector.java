/*
 * Asks LocationManager for the last stored fix of each provider and keeps the newest one, then
 * writes its coordinates as decimal text. No new location request is made, so nothing is cached
 * when no provider has a fix. The finish report is sent in every branch.
 */
package sale.clear.behavior.android.collectors;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import sale.clear.behavior.android.cache.VariablesCache;
import sale.clear.behavior.android.collectors.permissions.SDKPermissions;
import sale.clear.behavior.android.manager.CollectorExecutionManager;

/**
 * Caches the newest last known location of the enabled providers, only when both location
 * permissions are granted.
 */
public class GeoLocationCollector extends VariablesCache implements Collector {

    private final Context mContext;

    public GeoLocationCollector(final Context context) {
        super(context);
        mContext = context;
    }

    /**
     * The lint warning is turned off because start() calls this method only after
     * SDKPermissions.locationGranted has returned true.
     */
    @SuppressLint("MissingPermission")
    private Location getLastKnownLocation() {
        LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        Location lastLocation = null;
        // With true, getProviders returns only the enabled providers.
        for (final String provider : locationManager.getProviders(true)) {
            Location location = locationManager.getLastKnownLocation(provider);
            // Null fixes are skipped. A later fix needs a strictly greater time to replace the
            // current one, so when two times are equal the provider listed first wins.
            if (location != null && (lastLocation == null || location.getTime() > lastLocation.getTime())) {
                lastLocation = location;
            }
        }
        return lastLocation;
    }

    @Override
    public void start() {
        if (SDKPermissions.locationGranted(mContext)) {
            Location location = getLastKnownLocation();
            if (location != null) {
                this.addCache("Latitude", Double.toString(location.getLatitude()));
                this.addCache("Longitude", Double.toString(location.getLongitude()));
            }
        }
        CollectorExecutionManager.collectFinished(GeoLocationCollector.class);
    }
}
