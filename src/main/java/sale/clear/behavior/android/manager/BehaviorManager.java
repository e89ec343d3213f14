/*
 * Gathers device information for a session. It builds a list of collectors and hands it to
 * CollectorExecutionManager to run in the background. Once every collector has finished, it merges
 * the memory cache and the tracked cache into one JSON profile and POSTs it to the profiler. A
 * static set shared by all instances records each session ID collected in this process, so
 * collectDeviceInformation refuses a repeat, while start may run again for its own ID after stop.
 * Every collector is built with the context given to setContext.
 */
package sale.clear.behavior.android.manager;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import sale.clear.behavior.android.BuildConfig;
import sale.clear.behavior.android.cache.MemoryCache;
import sale.clear.behavior.android.cache.SharedPrefsCache;
import sale.clear.behavior.android.collectors.AdvertisingIDCollector;
import sale.clear.behavior.android.collectors.AppsCollector;
import sale.clear.behavior.android.collectors.AppsGPSMockCollector;
import sale.clear.behavior.android.collectors.Collector;
import sale.clear.behavior.android.collectors.ConnectionCollector;
import sale.clear.behavior.android.collectors.CpuCollector;
import sale.clear.behavior.android.collectors.CpuTemperatureCollector;
import sale.clear.behavior.android.collectors.EmulatorCollector;
import sale.clear.behavior.android.collectors.EvaluateJSCollector;
import sale.clear.behavior.android.collectors.GeoLocationCollector;
import sale.clear.behavior.android.collectors.ScreenCollector;
import sale.clear.behavior.android.collectors.SensorsCollector;
import sale.clear.behavior.android.collectors.SoftwareCollector;
import sale.clear.behavior.android.exceptions.CaptureWasStartedException;
import sale.clear.behavior.android.exceptions.SessionIDAlreadyUsedException;
import sale.clear.behavior.android.helpers.HttpHelper;
import sale.clear.behavior.android.log.SDKLog;

/**
 * Runs every collector for a session ID and then sends the cached values as its profile.
 */
public class BehaviorManager {
    /**
     * Static and concurrent, so the IDs are shared across every BehaviorManager and thread. add
     * returning false marks a repeat.
     */
    private static final Set<String> sCollectedSessionIDs = ConcurrentHashMap.newKeySet();

    private final String mSessionID;
    private Context mContext;
    /**
     * These flags are read when the collector list is built, so an allow call only affects
     * captures started after it.
     */
    private volatile boolean mAppListAllowed;
    private volatile boolean mGeoLocationAllowed;
    /**
     * Read and written only inside the synchronized start and stop.
     */
    private boolean mStarted;

    public BehaviorManager(final String sessionID) {
        mSessionID = sessionID;
    }

    public void setContext(final Context context) {
        mContext = context;
    }

    public void allowAppList() {
        mAppListAllowed = true;
    }

    public void allowGeoLocation() {
        mGeoLocationAllowed = true;
    }

    /**
     * The ID is not recorded here, so it can still be passed to collectDeviceInformation.
     */
    public String generateSessionID() {
        return UUID.randomUUID().toString();
    }

    private List<Collector> getCollectors() {
        List<Collector> collectors = new ArrayList<>();
        collectors.add(new AdvertisingIDCollector(mContext));
        collectors.add(new ConnectionCollector(mContext));
        collectors.add(new CpuTemperatureCollector(mContext));
        collectors.add(new EmulatorCollector(mContext));
        collectors.add(new EvaluateJSCollector(mContext));
        collectors.add(new CpuCollector(mContext));
        collectors.add(new ScreenCollector(mContext));
        collectors.add(new SoftwareCollector(mContext));
        collectors.add(new SensorsCollector(mContext));
        // Both app collectors need allowAppList. Without it the profile has no Apps or
        // AppsMockGPSCount keys, as BehaviorTest checks.
        if (mAppListAllowed) {
            collectors.add(new AppsGPSMockCollector(mContext));
            collectors.add(new AppsCollector(mContext));
        }
        if (mGeoLocationAllowed) {
            collectors.add(new GeoLocationCollector(mContext));
        }
        return collectors;
    }

    /**
     * The memory cache and the tracked cache, with the session ID and SDK version, POSTed to the
     * profiler; the system property "behavior.profile.url", when set, stands in for its URL.
     */
    private void sendProfile(final String sessionID) {
        try {
            // Tracked cache entries are put after the memory cache, so on a shared key the tracked
            // value wins.
            JSONObject profile = new JSONObject(new MemoryCache(mContext).getAll());
            for (final Map.Entry<String, String> item : new SharedPrefsCache(mContext).getAll().entrySet()) {
                profile.put(item.getKey(), item.getValue());
            }
            // These keys are put after both caches, so they override any cache entry with the same
            // name.
            profile.put("SessionID", sessionID);
            profile.put("SDKVersion", BuildConfig.SDKVersion);
            HttpHelper.post(System.getProperty("behavior.profile.url", BuildConfig.PROFILE_URL_BASE), profile.toString());
        } catch (JSONException exc) {
            SDKLog.e("Profile", exc);
        }
    }

    private void collect(final String sessionID) {
        // The profile is built only in the completion callback, after every collector has reported
        // finished.
        CollectorExecutionManager.execute(getCollectors(), () -> sendProfile(sessionID));
    }

    /**
     * An ID that start() or this call has collected in this process throws.
     */
    public void collectDeviceInformation(final String sessionID) throws SessionIDAlreadyUsedException {
        if (!sCollectedSessionIDs.add(sessionID)) {
            throw new SessionIDAlreadyUsedException("Session ID already used: " + sessionID);
        }
        collect(sessionID);
    }

    public synchronized void start() throws CaptureWasStartedException {
        if (mStarted) {
            throw new CaptureWasStartedException("Capture was started; call stop() first");
        }
        mStarted = true;
        // Recorded so collectDeviceInformation later rejects this instance's ID. start itself does
        // not check the set, so a restart after stop sends again under the same ID.
        sCollectedSessionIDs.add(mSessionID);
        collect(mSessionID);
    }

    public synchronized void stop() {
        // Only clears the flag; a capture already queued still runs and sends its profile.
        mStarted = false;
    }
}
