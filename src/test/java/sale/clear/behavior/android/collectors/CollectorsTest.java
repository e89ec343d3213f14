/*
 * Robolectric tests of the individual collectors. The run helper passes one collector to
 * CollectorExecutionManager, waits on a latch for the completion callback, then reads what the
 * collector left in the memory cache. Before a run, device state is set through Robolectric
 * shadows, Build fields or system properties, so the cached strings can be compared with a known
 * input. One test checks the connection and feature bit layouts through the parsers directly,
 * without running a collector. The memory cache is reset before every test.
 */
package sale.clear.behavior.android.collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.view.Display;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.util.ReflectionHelpers;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import sale.clear.behavior.android.cache.MemoryCache;
import sale.clear.behavior.android.cache.MemoryCacheHelper;
import sale.clear.behavior.android.collectors.connections.NetworkInfoParser;
import sale.clear.behavior.android.collectors.connections.TransportParser;
import sale.clear.behavior.android.collectors.system.SystemFeatureParser;
import sale.clear.behavior.android.manager.CollectorExecutionManager;

/**
 * Each collector runs as the managers run it, and is done once it has reported that it finished.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectorsTest {
    private Activity mActivity;

    @Before
    public void setUp() {
        // The cache lives in a static field; nulling it drops values left by an earlier test.
        ReflectionHelpers.setStaticField(MemoryCache.class, "cache", null);
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * The latch counts down in onFinished, which runs only after every collector has reported
     * finished, so the cache read afterwards holds this collector's values. A collector that never
     * reports makes the 30-second await fail.
     */
    private Map<String, String> run(final Collector collector) throws InterruptedException {
        CountDownLatch finished = new CountDownLatch(1);
        CollectorExecutionManager.execute(Collections.singletonList(collector), finished::countDown);
        assertTrue(finished.await(30, TimeUnit.SECONDS));
        return MemoryCacheHelper.getAll(mActivity);
    }

    @Test
    public void aCollectorThatThrowsCountsAsFinished() throws InterruptedException {
        // A lambda collector whose start throws. execute counts it as finished, so run returns
        // instead of timing out.
        run(() -> {
            throw new IllegalStateException("broken collector");
        });
    }

    @Test
    public void emulatorBitsFollowTheDetectorsOrder() throws InterruptedException {
        // With the default Build values every detector is off, giving eight zero bits and a
        // detected flag of 0.
        Map<String, String> values = run(new EmulatorCollector(mActivity));
        assertEquals("00000000", values.get("Emulator"));
        assertEquals("0", values.get("EmulatorDetected"));

        // Setting BRAND to generic turns on only the first bit, and the detected flag becomes 1.
        ReflectionHelpers.setStaticField(Build.class, "BRAND", "generic");
        values = run(new EmulatorCollector(mActivity));
        assertEquals("10000000", values.get("Emulator"));
        assertEquals("1", values.get("EmulatorDetected"));
    }

    @Test
    public void activeConnectionsHoldTheWifiBitOnlyOnWifi() throws InterruptedException {
        // The wifi bit is taken from TransportParser, so the test does not depend on where that
        // bit sits.
        int wifiBit = new TransportParser().parseToConnectionType(NetworkCapabilities.TRANSPORT_WIFI);
        Map<String, String> values = run(new ConnectionCollector(mActivity));
        // ActiveConnections is a binary string. Parsed in base 2 and masked, the wifi bit must be
        // clear while no wifi transport is set.
        assertEquals(0, Integer.parseInt(values.get("ActiveConnections"), 2) & wifiBit);
        for (final String key : new String[]{"WifiState", "ConnectionsSupports", "GsmSimState", "GsmPhoneType"}) {
            assertTrue(key, values.containsKey(key));
        }

        ConnectivityManager connectivityManager =
                (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        // Giving the active network a wifi capability must set that bit.
        shadowOf(connectivityManager).setNetworkCapabilities(connectivityManager.getActiveNetwork(), capabilities);
        values = run(new ConnectionCollector(mActivity));
        assertEquals(wifiBit, Integer.parseInt(values.get("ActiveConnections"), 2) & wifiBit);
    }

    @Test
    public void connectionBitsMatchAcrossParsersAndKeepClearOfWifiSupports() {
        // Each legacy ConnectivityManager type is paired with its NetworkCapabilities transport.
        int[][] typeAndTransport = {
                {ConnectivityManager.TYPE_MOBILE, NetworkCapabilities.TRANSPORT_CELLULAR},
                {ConnectivityManager.TYPE_ETHERNET, NetworkCapabilities.TRANSPORT_ETHERNET},
                {ConnectivityManager.TYPE_VPN, NetworkCapabilities.TRANSPORT_VPN},
                {ConnectivityManager.TYPE_WIFI, NetworkCapabilities.TRANSPORT_WIFI},
                {ConnectivityManager.TYPE_BLUETOOTH, NetworkCapabilities.TRANSPORT_BLUETOOTH}};
        int seen = 0;
        for (final int[] pair : typeAndTransport) {
            int bit = new TransportParser().parseToConnectionType(pair[1]);
            // Both parsers must map the pair to the same value.
            assertEquals(bit, new NetworkInfoParser().parseToConnectionType(pair[0]));
            assertEquals(1, Integer.bitCount(bit));
            // Each value must be a single bit not used by an earlier pair. For example, two types
            // that both map to 4 fail here.
            assertEquals(0, seen & bit);
            seen |= bit;
        }

        // Each feature's value must be a single bit clear of 4, 16, 32 and of the features before
        // it. For example, a feature mapped to 16 fails the second check.
        int wifiSupports = 4 | 16 | 32;
        for (final String feature : new String[]{PackageManager.FEATURE_WIFI, PackageManager.FEATURE_WIFI_RTT,
                PackageManager.FEATURE_ETHERNET, PackageManager.FEATURE_TELEPHONY_GSM}) {
            int bit = new SystemFeatureParser().parseToSystemSupport(feature);
            assertEquals(feature, 1, Integer.bitCount(bit));
            assertEquals(feature, 0, wifiSupports & bit);
            wifiSupports |= bit;
        }
    }

    @Test
    public void cpuValuesComeFromProcCpuinfo() throws Exception {
        // The file is read on the machine running the test, so the expected value follows that
        // host.
        String cpuinfo = new String(Files.readAllBytes(Paths.get("/proc/cpuinfo")));
        Map<String, String> values = run(new CpuCollector(mActivity));
        // CPUCores must equal the value on a "CPU architecture" or "cpu cores" line; (?s) lets .*
        // cross line breaks.
        assertTrue(cpuinfo.matches("(?s).*(CPU architecture|cpu cores)\\s*: " + values.get("CPUCores") + "\n.*"));
        // CPUArchitecture must start with the first supported ABI.
        assertTrue(values.get("CPUArchitecture").startsWith(Build.SUPPORTED_ABIS[0]));
    }

    @Test
    public void screenValuesNeedAnActivity() throws InterruptedException {
        // An application context yields no ScreenDensity key; the collector needs an Activity.
        assertFalse(run(new ScreenCollector(mActivity.getApplicationContext())).containsKey("ScreenDensity"));

        Display display = mActivity.getWindowManager().getDefaultDisplay();
        // HDR10 becomes the display's only HDR type, so the cached capability is exactly that
        // type's number.
        shadowOf(display).setDisplayHdrCapabilities(display.getDisplayId(), 500f, 400f, 0f,
                Display.HdrCapabilities.HDR_TYPE_HDR10);
        Map<String, String> values = run(new ScreenCollector(mActivity));
        int densityDpi = mActivity.getResources().getConfiguration().densityDpi;
        assertEquals(String.valueOf(densityDpi), values.get("ScreenDensity"));
        // ScreenBucketHelper makes each bucket's upper bound inclusive: a density of exactly 160
        // gives mdpi, while 161 gives hdpi.
        assertEquals("mdpi", values.get("ScreenBucket"));
        assertEquals(String.valueOf(Display.HdrCapabilities.HDR_TYPE_HDR10), values.get("ScreenHdrCapabilities"));
        // The refresh rate is compared as the text Float.toString gives.
        assertEquals(Float.toString(display.getRefreshRate()), values.get("ScreenRefreshRate"));
    }

    @Test
    public void softwareValuesAndAutomationFlag() throws InterruptedException {
        Map<String, String> values = run(new SoftwareCollector(mActivity));
        assertEquals(Build.VERSION.RELEASE, values.get("AndroidRelease"));
        // Robolectric's build.prop sets ro.build.characteristics; an empty one reads as unset.
        assertEquals("1", values.get("AutomationToolDetected"));
        ShadowSystemProperties.override("ro.build.characteristics", "");
        assertEquals("0", run(new SoftwareCollector(mActivity)).get("AutomationToolDetected"));

        // A system property named appium also sets the flag. It is cleared in finally so later
        // tests start without it.
        System.setProperty("appium", "1");
        try {
            assertEquals("1", run(new SoftwareCollector(mActivity)).get("AutomationToolDetected"));
        } finally {
            System.clearProperty("appium");
        }
    }

    @Test
    public void sensorsAreDescribedOneByOne() throws InterruptedException {
        // A named accelerometer is added to the sensor manager, and its name must appear in the
        // Sensors text.
        Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensor).setName("TestAccelerometer");
        SensorManager sensorManager = (SensorManager) mActivity.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensorManager).addSensor(sensor);

        assertTrue(run(new SensorsCollector(mActivity)).get("Sensors").contains("TestAccelerometer"));
    }

    @Test
    public void appsAreOrderedByFirstInstallTime() throws InterruptedException {
        // Installed out of time order, so a passing test shows sorting by first install time
        // rather than by install order.
        install("org.example.maps", 5000L);
        install("com.example.camera", 2000L);

        Map<String, String> values = run(new AppsCollector(mActivity));
        // The first and last times are the smallest and largest of the installed packages, here
        // 2000 and 5000.
        assertEquals("2000", values.get("AppsFirstInstallTime"));
        assertEquals("5000", values.get("AppsLastInstallTime"));
        // The list ends with the two packages, earliest first; each appears in the form
        // AppsCollector writes.
        assertTrue(values.get("Apps").endsWith("ce-cmr3,oe-mps1"));
    }

    private void install(final String packageName, final long firstInstallTime) {
        PackageInfo app = new PackageInfo();
        app.packageName = packageName;
        app.firstInstallTime = firstInstallTime;
        shadowOf(mActivity.getPackageManager()).installPackage(app);
    }

    @Test
    public void locationNeedsBothLocationPermissions() throws InterruptedException {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(51.5);
        location.setLongitude(-0.1);
        LocationManager locationManager = (LocationManager) mActivity.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);

        // Fine location alone must leave Latitude out.
        shadowOf(mActivity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        assertNull(run(new GeoLocationCollector(mActivity)).get("Latitude"));

        // grantPermissions adds to the fine permission granted earlier, so both are now held.
        shadowOf(mActivity.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        Map<String, String> values = run(new GeoLocationCollector(mActivity));
        assertEquals("51.5", values.get("Latitude"));
        assertEquals("-0.1", values.get("Longitude"));
    }
}
