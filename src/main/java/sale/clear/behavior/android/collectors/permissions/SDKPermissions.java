/*
 * Static permission checks that wrap Permissions.isGranted. Several return the negated result, so
 * callers can test directly that a permission is absent.
 */
package sale.clear.behavior.android.collectors.permissions;

import android.content.Context;
import android.os.Build;

public final class SDKPermissions {

    public static boolean ActivityRecognitionNotGranted(Context context) {
        return !Permissions.isGranted(context, android.Manifest.permission.ACTIVITY_RECOGNITION);
    }

    public static boolean accessCoarseLocationGranted(Context context) {
        return Permissions.isGranted(context, android.Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    public static boolean accessFineLocationGranted(Context context) {
        return Permissions.isGranted(context, android.Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public static boolean locationGranted(Context context) {
        // True only when both fine and coarse location are granted. Either one alone yields false.
        return accessFineLocationGranted(context) && accessCoarseLocationGranted(context);
    }

    public static boolean queryAllPackagesNotGranted(Context context) {
        return !Permissions.isGranted(context, android.Manifest.permission.QUERY_ALL_PACKAGES);
    }

    public static boolean readPrivilegedPhoneGranted(Context context) {
        // Short-circuits on API level: above P (28) it returns false without asking about
        // READ_PHONE_STATE. The permission is checked only on Android 9 and lower.
        return Build.VERSION.SDK_INT <= Build.VERSION_CODES.P &&
               Permissions.isGranted(context, android.Manifest.permission.READ_PHONE_STATE);
    }

}
