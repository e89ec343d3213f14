/*
 * Robolectric tests of the Behavior entry point, from call to HTTP body. Before each test, system
 * properties point the profile and device-check URLs at mStandIn, whose getPosted returns the
 * bodies POSTed under a path. Each test runs a capture or an event on a set-up Activity, then
 * polls those bodies. They check four things: start sends one profile per capture under the
 * instance's ID and refuses a second start, collectDeviceInformation refuses a reused ID, allowing
 * apps and location adds their keys, and sendEvent posts nothing for text that is not JSON.
 */
package sale.clear.behavior.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.UUID;

import profiler.ProfilerStandIn;
import sale.clear.behavior.android.cache.MemoryCache;
import sale.clear.behavior.android.cache.SharedPrefsCache;
import sale.clear.behavior.android.events.UserEventType;
import sale.clear.behavior.android.exceptions.CaptureWasStartedException;
import sale.clear.behavior.android.exceptions.SessionIDAlreadyUsedException;

@RunWith(RobolectricTestRunner.class)
public class BehaviorTest {
    private ProfilerStandIn mStandIn;
    private Activity mActivity;

    @Before
    public void setUp() throws Exception {
        // The caches keep their values in static maps; each test starts from empty ones.
        ReflectionHelpers.setStaticField(MemoryCache.class, "cache", null);
        ReflectionHelpers.setStaticField(SharedPrefsCache.class, "cache", null);
        mStandIn = new ProfilerStandIn(0);
        // Both managers read these properties at each send, so they must be set before any capture
        // starts. "/events" is appended to the device-check base.
        System.setProperty("behavior.profile.url", mStandIn.getUrl() + "/profiler");
        System.setProperty("behavior.devicecheck.url", mStandIn.getUrl() + "/devicecheck");
        // setup() takes the Activity through its lifecycle, so collectors that need an Activity
        // get one.
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        mStandIn.stop();
    }

    /**
     * Posts run on their own threads, so this polls every 50 ms for up to 30 seconds. The
     * assertEquals then fails on too few and on too many bodies, so an extra send is caught as
     * well.
     */
    private List<String> awaitPosted(final String path, final int count) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 30_000;
        while (mStandIn.getPosted(path).size() < count && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
        }
        List<String> posted = mStandIn.getPosted(path);
        assertEquals(count, posted.size());
        return posted;
    }

    private JSONObject awaitProfile(final int count) throws Exception {
        // Returns the last of count profiles; for example, a count of 2 reads the second capture's
        // body.
        return new JSONObject(awaitPosted("/profiler", count).get(count - 1));
    }

    @Test
    public void startSendsEveryCollectorsValuesUnderTheInstanceIDOncePerCapture() throws Exception {
        String sessionID = UUID.randomUUID().toString();
        Behavior behavior = Behavior.getInstance(mActivity, sessionID);

        behavior.start();
        // The first start has already set the flag, so this one throws before queueing anything.
        // Awaiting exactly one profile next shows that no extra capture ran.
        assertThrows(CaptureWasStartedException.class, behavior::start);
        JSONObject profile = awaitProfile(1);

        assertEquals(sessionID, profile.getString("SessionID"));
        assertEquals(BuildConfig.SDKVersion, profile.getString("SDKVersion"));
        for (final String key : new String[]{"AdvertisingID", "WifiState", "ActiveConnections", "GsmSimState",
                "CPUTemperature", "Emulator", "CPUCores", "AndroidRelease", "AutomationToolDetected"}) {
            assertTrue(key, profile.has(key));
        }
        // Neither allow call was made, so the app and location collectors were left out.
        assertFalse(profile.has("Apps"));
        assertFalse(profile.has("AppsMockGPSCount"));
        assertFalse(profile.has("Latitude"));

        // stop clears the flag and the same ID is accepted again, giving a second profile under
        // it.
        behavior.stop();
        behavior.start();
        assertEquals(sessionID, awaitProfile(2).getString("SessionID"));
    }

    @Test
    public void collectDeviceInformationSendsUnderAFreshIDOnlyOnce() throws Exception {
        Behavior behavior = Behavior.getInstance(mActivity, UUID.randomUUID().toString());
        String sessionID = behavior.generateSessionID();
        // Each call makes a fresh random UUID.
        assertNotEquals(sessionID, behavior.generateSessionID());

        behavior.collectDeviceInformation(sessionID);
        // The ID is recorded on the first call, so the second throws even before the first profile
        // has been sent.
        assertThrows(SessionIDAlreadyUsedException.class, () -> behavior.collectDeviceInformation(sessionID));

        assertEquals(sessionID, awaitProfile(1).getString("SessionID"));
    }

    @Test
    public void allowedAppListAndLocationReachTheProfile() throws Exception {
        PackageInfo app = new PackageInfo();
        app.packageName = "com.example.whatsapp";
        app.firstInstallTime = 1000L;
        // Installed before start, so the apps collector sees it.
        shadowOf(mActivity.getPackageManager()).installPackage(app);
        Application application = mActivity.getApplication();
        // Both location permissions are granted; CollectorsTest shows that fine location alone
        // yields no Latitude.
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(-23.5);
        location.setLongitude(-46.6);
        LocationManager locationManager = (LocationManager) mActivity.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);

        Behavior behavior = Behavior.getInstance(mActivity, UUID.randomUUID().toString());
        behavior.allowAppList();
        behavior.allowGeoLocation();
        behavior.start();
        JSONObject profile = awaitProfile(1);

        // The expected entry is the form AppsCollector gives this package.
        assertTrue(profile.getString("Apps").contains("ce-whtspp2"));
        assertEquals("0", profile.getString("AppsMockGPSCount"));
        // Profile values arrive as strings, so the coordinates are compared as text.
        assertEquals("-23.5", profile.getString("Latitude"));
        assertEquals("-46.6", profile.getString("Longitude"));
    }

    @Test
    public void sendEventPostsJsonUnderTheInstanceIDAndDropsOtherText() throws Exception {
        String sessionID = UUID.randomUUID().toString();
        Behavior behavior = Behavior.getInstance(mActivity, sessionID);

        // This text is not a JSON object, so it is dropped, and only the LOGIN event reaches
        // /devicecheck/events.
        behavior.sendEvent(UserEventType.CHECKOUT, "not json");
        behavior.sendEvent(UserEventType.LOGIN, "{\"user\": 7}");
        JSONObject event = new JSONObject(awaitPosted("/devicecheck/events", 1).get(0));

        assertEquals(sessionID, event.getString("SessionID"));
        assertEquals("LOGIN", event.getString("Type"));
        // Data is nested as a JSON object, not as the raw text.
        assertEquals(7, event.getJSONObject("Data").getInt("user"));
    }
}
