/*
 * Scans the installed applications for packages that request the mock-location permission, then
 * stores the match count and the list of package names in the secondary cache. The scan runs on
 * the calling thread. Completion is reported to CollectorExecutionManager after the scan returns.
 */
package sale.clear.behavior.android.collectors;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

import sale.clear.behavior.android.cache.VariablesCache;
import sale.clear.behavior.android.helpers.ListHelper;
import sale.clear.behavior.android.manager.CollectorExecutionManager;

public class AppsGPSMockCollector extends VariablesCache implements Collector {

    private final Context mContext;

    public AppsGPSMockCollector(final Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Records the other installed apps that request the mock location permission.
     */
    public void collectMockVariables() {
        PackageManager pm = mContext.getPackageManager();
        // GET_META_DATA is the flag passed for this listing; each package's requested permissions
        // are fetched separately below.
        List<ApplicationInfo> packageList = pm.getInstalledApplications(PackageManager.GET_META_DATA);
        List<String> app_list = new ArrayList<>();
        for (ApplicationInfo applicationInfo : packageList) {
            try {
                // A second query per package is needed to get requested permissions. If it fails
                // for one package, that package is skipped and the scan continues.
                PackageInfo packageInfo = pm.getPackageInfo(applicationInfo.packageName, PackageManager.GET_PERMISSIONS);
                String[] requestedPermissions = packageInfo.requestedPermissions;
                if (requestedPermissions != null) {
                    for (int i = 0; i < requestedPermissions.length; i++) {
                        // The app's own package is left out even if it requests the permission.
                        if (requestedPermissions[i].equals("android.permission.ACCESS_MOCK_LOCATION")
                                && !applicationInfo.packageName.equals(mContext.getPackageName())) {
                            app_list.add(applicationInfo.packageName);
                        }
                    }
                }
            } catch (Exception ignored) {
            }
        }
        // The count is always a non-empty number string, so it is stored even with no matches; for
        // example, no matches gives "0" and two matches give "2".
        this.addCache("AppsMockGPSCount", String.valueOf(app_list.size()));
        this.addCache("AppsMockGPS", ListHelper.convertToString(app_list));
    }

    @Override
    public void start() {
        collectMockVariables();
        CollectorExecutionManager.collectFinished(AppsGPSMockCollector.class);
    }
}
