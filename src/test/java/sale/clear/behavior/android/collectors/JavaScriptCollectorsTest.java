/*
 * Tests that EvaluateJSCollector evaluates six scripts through WebView and caches the results
 * their callbacks return. RecordingWebView replaces Robolectric's WebView shadow so every callback
 * is kept. The test runs the collector, idles the main looper, then feeds JSON answers to the
 * first two callbacks and reads the cache. Hashes are expected as 32 hex digits of MurmurHash3
 * 128-bit over the reported text, seeded 0 for CSS and GPU and 31 for the canvas.
 */
package sale.clear.behavior.android.collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import sale.clear.behavior.android.cache.MemoryCacheHelper;
import sale.clear.behavior.android.crypto.MurmurHash3;
import sale.clear.behavior.android.manager.CollectorExecutionManager;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = JavaScriptCollectorsTest.RecordingWebView.class)
public class JavaScriptCollectorsTest {

    /**
     * Keeps every evaluation's callback, in order, where ShadowWebView keeps only its last.
     */
    @Implements(WebView.class)
    public static class RecordingWebView extends ShadowWebView {
        /**
         * Static, so it outlives each test and is cleared before the collector runs.
         */
        static final List<ValueCallback<String>> sCallbacks = new ArrayList<>();

        @Implementation
        protected void evaluateJavascript(final String script, final ValueCallback<String> callback) {
            // The callback is only stored, never called, so the test decides when and with what
            // each script answers.
            sCallbacks.add(callback);
        }
    }

    @Test
    public void sixScriptsAreEvaluatedAndTheirResultsCached() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecordingWebView.sCallbacks.clear();
        CountDownLatch finished = new CountDownLatch(1);
        CollectorExecutionManager.execute(Collections.singletonList(new EvaluateJSCollector(activity)),
                finished::countDown);
        assertTrue(finished.await(30, TimeUnit.SECONDS));
        // Idling the main looper runs what the collector posted there, so every evaluation is
        // recorded before the count is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(6, RecordingWebView.sCallbacks.size());

        // The hash collector is started first, the screen collector second.
        RecordingWebView.sCallbacks.get(0).onReceiveValue(
                "{\"cssHash\": \"color:red\", \"GPUHash\": \"Mali\", \"canvasHash\": \"data:image/png\"}");
        RecordingWebView.sCallbacks.get(1).onReceiveValue("{\"screenWidth\": 1080}");
        Map<String, String> values = MemoryCacheHelper.getAll(activity);

        assertEquals(MurmurHash3.hash128x64("color:red", 0), values.get("cssHash"));
        assertEquals(MurmurHash3.hash128x64("Mali", 0), values.get("GPUHash"));
        assertEquals(MurmurHash3.hash128x64("data:image/png", 31), values.get("canvasHash"));
        // GPUHash uses seed 0; the same text under seed 31 must give a different hash.
        assertNotEquals(MurmurHash3.hash128x64("Mali", 31), values.get("GPUHash"));
        assertTrue(values.get("cssHash").matches("[0-9a-f]{32}"));
        // Numbers from the script are cached as strings.
        assertEquals("1080", values.get("screenWidth"));
    }
}
