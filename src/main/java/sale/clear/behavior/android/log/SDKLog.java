/*
 * Logs an exception at error level; a null message is logged as "null".
 */
package sale.clear.behavior.android.log;

import android.util.Log;

public final class SDKLog {

    public static void e(final String tag, final Exception exception) {
        Log.e(tag, String.valueOf(exception.getMessage()), exception);
    }
}
