/*
 * Holds a package name and its first install time, fixed at construction. AppsCollector sorts
 * these objects by the time and formats them by the name.
 */
package sale.clear.behavior.android.collectors.apps.packagemanager;

public class InstalledAppInfo {
    private final String mPackageName;
    private final long mFirstInstallTime;

    public InstalledAppInfo(final String packageName, final long firstInstallTime) {
        mPackageName = packageName;
        mFirstInstallTime = firstInstallTime;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public long getFirstInstallTime() {
        return mFirstInstallTime;
    }
}
