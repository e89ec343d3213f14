/*
 * Compares checkCallingOrSelfPermission with PERMISSION_GRANTED, so during an IPC call a grant
 * held by the caller also counts.
 */
package sale.clear.behavior.android.collectors.permissions;

import android.content.Context;
import android.content.pm.PackageManager;

public final class Permissions {

    public static boolean isGranted(final Context context, final String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
