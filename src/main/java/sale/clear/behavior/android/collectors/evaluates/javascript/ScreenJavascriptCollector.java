/*
 * Reads screen size, available size, color depth and pixel ratio inside the WebView. The numbers
 * reach the cache as String.valueOf text, so a ratio of 2.75 is stored as "2.75".
 */
package sale.clear.behavior.android.collectors.evaluates.javascript;

import android.content.Context;

public class ScreenJavascriptCollector extends JavaScriptCollector {

    public ScreenJavascriptCollector(final Context context) {
        super(context);
    }

    @Override
    protected String getScript() {
        return "({screenWidth: screen.width, screenHeight: screen.height,"
                + " screenAvailWidth: screen.availWidth, screenAvailHeight: screen.availHeight,"
                + " screenColorDepth: screen.colorDepth, devicePixelRatio: window.devicePixelRatio})";
    }
}
