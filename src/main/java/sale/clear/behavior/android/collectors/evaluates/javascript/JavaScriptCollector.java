package sale.clear.behavior.android.collectors.evaluates.javascript;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import sale.clear.behavior.android.cache.MemoryCacheHelper;
import sale.clear.behavior.android.collectors.Collector;
import sale.clear.behavior.android.collectors.observer.JavaScriptObserver;
import sale.clear.behavior.android.log.SDKLog;

/**
 * Evaluates the collector's script in a WebView on the main looper; the script returns a JSON
 * object, whose values go to the observer as text. start() only posts the evaluation, so the
 * values are cached whenever the WebView answers.
 */
public abstract class JavaScriptCollector implements Collector, ValueCallback<String> {
    private final Context mContext;
    private final JavaScriptObserver mObserver;
    private WebView mWebView;

    /**
     * The values are cached as they are.
     */
    protected JavaScriptCollector(final Context context) {
        this(context, MemoryCacheHelper::add);
    }

    protected JavaScriptCollector(final Context context, final JavaScriptObserver observer) {
        mContext = context;
        mObserver = observer;
    }

    protected abstract String getScript();

    @SuppressLint("SetJavaScriptEnabled")
    private void evaluate() {
        // The field keeps the WebView alive until it answers.
        mWebView = new WebView(mContext);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.evaluateJavascript(getScript(), this);
    }

    @Override
    public void start() {
        // A WebView must be created and used on the main thread, hence the post. start() may be
        // called from any thread.
        new Handler(Looper.getMainLooper()).post(this::evaluate);
    }

    @Override
    public void onReceiveValue(final String value) {
        // The script's result arrives as JSON text. A result that is not an object, such as "null"
        // from a failed script, is logged and nothing is passed on.
        try {
            JSONObject result = new JSONObject(value);
            Map<String, String> values = new HashMap<>();
            for (Iterator<String> keys = result.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // String.valueOf writes a JSON null as "null", and a nested value as its JSON
                // text.
                values.put(key, String.valueOf(result.get(key)));
            }
            // Runs on the main thread, where the WebView delivers the callback.
            mObserver.onCollectCompleted(mContext, values);
        } catch (JSONException exc) {
            SDKLog.e("JS", exc);
        }
    }
}
