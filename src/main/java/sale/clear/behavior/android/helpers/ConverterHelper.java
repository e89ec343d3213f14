/*
 * Small static conversions: a boolean to the bit 1 or 0, and an int array to its values joined by
 * commas.
 */
package sale.clear.behavior.android.helpers;

public final class ConverterHelper {

    public static int ToBit(final boolean value) {
        return value ? 1 : 0;
    }

    /**
     * The values joined by commas, e.g. {1, 2} gives "1,2".
     */
    public static String IntArrayToString(final int[] values) {
        StringBuilder builder = new StringBuilder();
        for (final int value : values) {
            // No comma goes before the first value, so an empty array gives an empty text.
            if (builder.length() > 0) {
                builder.append(",");
            }
            builder.append(value);
        }
        return builder.toString();
    }
}
