/*
 * Returns the core count, device memory and touch points from navigator. A property the WebView
 * does not define is left out of the JSON result, so no key is cached for it.
 */
package sale.clear.behavior.android.collectors.evaluates.javascript;

import android.content.Context;

public class HardwareJavaScriptCollector extends JavaScriptCollector {

    public HardwareJavaScriptCollector(final Context context) {
        super(context);
    }

    @Override
    protected String getScript() {
        return "({hardwareConcurrency: navigator.hardwareConcurrency,"
                + " deviceMemory: navigator.deviceMemory, maxTouchPoints: navigator.maxTouchPoints})";
    }
}
