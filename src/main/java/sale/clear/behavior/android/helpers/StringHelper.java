/*
 * Null-aware string checks: emptiness tests, and a case-insensitive contains that lowers both
 * texts with the root locale.
 */
package sale.clear.behavior.android.helpers;

import java.util.Locale;

public final class StringHelper {

    public static boolean isNullOrEmpty(final String value) {
        return value == null || value.isEmpty();
    }

    public static boolean isNotNullOrEmpty(final String value) {
        return !isNullOrEmpty(value);
    }

    /**
     * False when either text is null.
     */
    public static boolean ContainsIgnoreCase(final String value, final String search) {
        // Locale.ROOT keeps the lowering the same whatever the device's language is.
        return value != null && search != null
                && value.toLowerCase(Locale.ROOT).contains(search.toLowerCase(Locale.ROOT));
    }
}
