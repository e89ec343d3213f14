package sale.clear.behavior.android.helpers;

import android.util.DisplayMetrics;

public final class ScreenBucketHelper {

    /**
     * The density bucket a dpi value falls into, each bucket reaching up to its own density.
     */
    public static String getValueByDensityDpi(final int densityDpi) {
        // Each bound is inclusive. For example, 160 dpi gives mdpi, 161 gives hdpi, and anything
        // above DENSITY_XXHIGH falls through to xxxhdpi.
        if (densityDpi <= DisplayMetrics.DENSITY_LOW) {
            return "ldpi";
        } else if (densityDpi <= DisplayMetrics.DENSITY_MEDIUM) {
            return "mdpi";
        } else if (densityDpi <= DisplayMetrics.DENSITY_HIGH) {
            return "hdpi";
        } else if (densityDpi <= DisplayMetrics.DENSITY_XHIGH) {
            return "xhdpi";
        } else if (densityDpi <= DisplayMetrics.DENSITY_XXHIGH) {
            return "xxhdpi";
        }
        return "xxxhdpi";
    }
}
