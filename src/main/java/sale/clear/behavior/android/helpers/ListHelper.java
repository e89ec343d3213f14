package sale.clear.behavior.android.helpers;

import java.util.List;

public final class ListHelper {

    /**
     * Null and empty both give false, so callers need no separate null check.
     */
    public static boolean hasItem(final List<?> list) {
        return list != null && !list.isEmpty();
    }

    /**
     * The items joined by commas; an empty list gives an empty text.
     */
    public static String convertToString(final List<String> list) {
        return String.join(",", list);
    }
}
