/*
 * Reads the platform advertising ID on a background thread and records it as a tracked value under
 * "AdvertisingID", together with the limit-ad-tracking flag. When the ID is all zeros or the
 * lookup throws, a generated ID starting with "999" is stored instead, and the flag is not
 * written. The thread reports completion to CollectorExecutionManager in its finally block, so
 * start returns before any value is stored.
 */
package sale.clear.behavior.android.collectors;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.util.UUID;

import sale.clear.behavior.android.cache.VariablesCache;
import sale.clear.behavior.android.log.SDKLog;
import sale.clear.behavior.android.manager.CollectorExecutionManager;

/**
 * Collects the advertising ID provided by the OS, falling back to a generated one.
 */
public class AdvertisingIDCollector  extends VariablesCache implements Collector {
    private final Context mContext;

    public AdvertisingIDCollector(final Context context) {
        super(context);
        mContext = context;
    }

    /**
     * True only for a 36-character string made solely of '0' and '-', such as
     * 00000000-0000-0000-0000-000000000000; null or any other length gives false.
     */
    public static boolean isZeroGuid(final String guid) {
        if ((guid != null) && (guid.length() == 36)) {
            for (final char current : guid.toCharArray()) {
                if ((current != '0') && (current != '-'))
                    return false;
            }
            return true;
        }
        return false;
    }

    private void setVariableAdvertisingID(final String adId) {
        this.addCacheTrack("AdvertisingID", adId);
    }

    private void setVariableAdvertisingIDGeneric() {
        String gAdId = UUID.randomUUID().toString();
        // Example: a 36-character UUID loses its first three characters and its last one
        // (substring 3 to 35), and "999" is put in front, giving a 35-character ID.
        this.setVariableAdvertisingID("999" + gAdId.substring(3, gAdId.length() - 1));
    }

    private void setVariableLimitedTrackID(final Boolean value) {
        this.addCache("limitedTrackID", String.valueOf(value));
    }

    public void collectAdvertisingID(final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // This is a blocking lookup, which is why it runs on its own thread rather
                    // than on the caller's.
                    AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                    String adId = adInfo.getId();
                    if (AdvertisingIDCollector.isZeroGuid(adId)) {
                        setVariableAdvertisingIDGeneric();
                    } else {
                        setVariableLimitedTrackID(adInfo.isLimitAdTrackingEnabled());
                        setVariableAdvertisingID(adId);
                    }
                } catch (Exception exc) {
                    SDKLog.e("ADID", exc);
                    setVariableAdvertisingIDGeneric();
                } finally {
                    // Runs on both success and failure, so the execution manager hears back from
                    // this collector once the thread ends.
                    CollectorExecutionManager.collectFinished(AdvertisingIDCollector.class);
                }
            }
        }).start();
    }

    @Override
    public void start() {
        // Exceptions raised while starting the thread are ignored here; exceptions inside the
        // thread are handled in run.
        try {
            collectAdvertisingID(mContext.getApplicationContext());
        } catch (Exception ignored) {
        }
    }
}
