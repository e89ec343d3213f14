/*
 * Reports storage, IndexedDB, WebGL and touch support as booleans. The double negation turns each
 * object into true or false, so a canvas without a WebGL context gives false.
 */
package sale.clear.behavior.android.collectors.evaluates.javascript;

import android.content.Context;

public class CapabilitiesJavaScriptCollector extends JavaScriptCollector {

    public CapabilitiesJavaScriptCollector(final Context context) {
        super(context);
    }

    @Override
    protected String getScript() {
        return "({localStorage: !!window.localStorage, sessionStorage: !!window.sessionStorage,"
                + " indexedDB: !!window.indexedDB, webGL: !!document.createElement(\"canvas\").getContext(\"webgl\"),"
                + " touchEvents: \"ontouchstart\" in window})";
    }
}
