/*
 * Runs Behavior inside a Robolectric activity, pointing its profile and device-check URLs at a
 * local ProfilerStandIn server. It allows the app list and geolocation, starts collection,
 * collects device information, sends one LOGIN event and stops. It then polls the server until the
 * expected bodies arrive and prints each one as indented JSON.
 */
package sale.clear.behavior.android.example;

import android.app.Activity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import profiler.ProfilerStandIn;
import sale.clear.behavior.android.Behavior;
import sale.clear.behavior.android.events.UserEventType;

/**
 * The host app's part, under Robolectric: run with `mvn -q test -Dtest=BehaviorExample`.
 */
@RunWith(RobolectricTestRunner.class)
public class BehaviorExample {

    @Test
    public void run() throws Exception {
        // Port 0 lets the server pick a free port, so the URLs below must be read from getUrl.
        ProfilerStandIn standIn = new ProfilerStandIn(0);
        System.setProperty("behavior.profile.url", standIn.getUrl() + "/profiler");
        System.setProperty("behavior.devicecheck.url", standIn.getUrl() + "/devicecheck");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        Behavior behavior = Behavior.getInstance(activity, "example-session");
        behavior.allowAppList();
        behavior.allowGeoLocation();
        behavior.start();
        behavior.collectDeviceInformation(behavior.generateSessionID());
        behavior.sendEvent(UserEventType.LOGIN, "{\"user\": \"example\"}");
        behavior.stop();

        long deadline = System.currentTimeMillis() + 60_000;
        // Checks every 100 ms for at least two profile bodies and one event body, and fails with
        // AssertionError after 60 seconds.
        while (standIn.getPosted("/profiler").size() < 2 || standIn.getPosted("/devicecheck/events").isEmpty()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("The stand-in did not get both profiles and the event");
            }
            Thread.sleep(100);
        }
        print("Profile", standIn.getPosted("/profiler"));
        print("Event", standIn.getPosted("/devicecheck/events"));
        standIn.stop();
    }

    private static void print(final String title, final List<String> bodies) throws Exception {
        for (final String body : bodies) {
            // Each body must parse as a JSON object or JSONObject throws; toString(2) indents by
            // two spaces.
            System.out.println(title + ":\n" + new JSONObject(body).toString(2));
        }
    }
}
