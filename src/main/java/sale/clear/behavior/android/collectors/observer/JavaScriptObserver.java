package sale.clear.behavior.android.collectors.observer;

import android.content.Context;

import java.util.Map;

/**
 * Receives the values that a JavaScript collector's script returned.
 */
public interface JavaScriptObserver {

    /**
     * Called on the main thread with the script's keys and their values as text.
     */
    void onCollectCompleted(Context context, Map<String, String> map);
}
