/*
 * Returns the user agent, platform, language and the IANA time zone name that Intl resolves inside
 * the WebView, each cached under its script key.
 */
package sale.clear.behavior.android.collectors.evaluates.javascript;

import android.content.Context;

public class SystemJavaScriptCollector extends JavaScriptCollector {

    public SystemJavaScriptCollector(final Context context) {
        super(context);
    }

    @Override
    protected String getScript() {
        return "({userAgent: navigator.userAgent, platform: navigator.platform,"
                + " language: navigator.language, timeZone: Intl.DateTimeFormat().resolvedOptions().timeZone})";
    }
}
