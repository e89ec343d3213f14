/*
 * Reads every installed package and its first install time from the package manager, then sorts
 * the packages from oldest to newest install. It stores three entries through the inherited
 * addCache. start() runs the whole collection on the calling thread and reports to
 * CollectorExecutionManager only afterwards, so the manager hears of completion only once the
 * cache writes are done.
 */
package sale.clear.behavior.android.collectors;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import sale.clear.behavior.android.cache.VariablesCache;
import sale.clear.behavior.android.collectors.apps.formatters.ApplicationPackageFormatter;
import sale.clear.behavior.android.collectors.apps.packagemanager.ApplicationsDateTimesInfo;
import sale.clear.behavior.android.collectors.apps.packagemanager.InstalledAppInfo;
import sale.clear.behavior.android.helpers.Invoke;
import sale.clear.behavior.android.helpers.ListHelper;
import sale.clear.behavior.android.manager.CollectorExecutionManager;

/**
 * Caches the installed packages, formatted and ordered by first install time, with the first and
 * last install times.
 */
public class AppsCollector extends VariablesCache implements Collector {

    private final Context mContext;

    public AppsCollector(final Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Flag 0 asks for no extra package details. List.sort is stable, so packages installed at the
     * same moment keep the order the package manager gave them.
     */
    private List<InstalledAppInfo> getInstalledApps() {
        List<InstalledAppInfo> apps = new ArrayList<>();
        for (final PackageInfo packageInfo : mContext.getPackageManager().getInstalledPackages(0)) {
            apps.add(new InstalledAppInfo(packageInfo.packageName, packageInfo.firstInstallTime));
        }
        apps.sort(Comparator.comparingLong(InstalledAppInfo::getFirstInstallTime));
        return apps;
    }

    private void addAppsVariables() {
        List<InstalledAppInfo> apps = getInstalledApps();
        // This is built from the full sorted list before any formatting happens, so a package
        // whose name later fails to format still counts toward the first and last times.
        ApplicationsDateTimesInfo dateTimesInfo = new ApplicationsDateTimesInfo(apps);
        List<String> packages = new ArrayList<>();
        for (final InstalledAppInfo app : apps) {
            // A package that cannot be formatted is left out, and the others still go in.
            String formatted = Invoke.secureRun(() -> ApplicationPackageFormatter.getValueFormatted(app.getPackageName()));
            if (formatted != null) {
                packages.add(formatted);
            }
        }
        this.addCache("AppsFirstInstallTime", String.valueOf(dateTimesInfo.getFirstInstallTime()));
        this.addCache("AppsLastInstallTime", String.valueOf(dateTimesInfo.getLastInstallTime()));
        // The formatted names keep the install-time order from getInstalledApps, minus any package
        // whose formatting came back null.
        this.addCache("Apps", ListHelper.convertToString(packages));
    }

    @Override
    public void start() {
        addAppsVariables();
        // The report happens only after all three addCache calls have run.
        CollectorExecutionManager.collectFinished(AppsCollector.class);
    }
}
