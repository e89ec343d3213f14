/*
 * The script returns four navigator values. The base class passes them as text to
 * MemoryCacheHelper under the script's own key names, such as webdriver.
 */
package sale.clear.behavior.android.collectors.evaluates.javascript;

import android.content.Context;

public class BehaviourJavaScriptCollector extends JavaScriptCollector {

    public BehaviourJavaScriptCollector(final Context context) {
        super(context);
    }

    @Override
    protected String getScript() {
        return "({cookieEnabled: navigator.cookieEnabled, doNotTrack: navigator.doNotTrack,"
                + " webdriver: navigator.webdriver, onLine: navigator.onLine})";
    }
}
