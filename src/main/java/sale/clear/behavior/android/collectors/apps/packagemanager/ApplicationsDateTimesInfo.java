/*
 * Derives two install timestamps from a list of installed apps, once, in the constructor: the
 * first install time that survives a duplicate filter, and the first install time of the list's
 * last entry. Both stay 0 when ListHelper.hasItem rejects the list.
 */
package sale.clear.behavior.android.collectors.apps.packagemanager;

import android.os.Build;

import java.util.ArrayList;
import java.util.List;

import sale.clear.behavior.android.helpers.ListHelper;

public class ApplicationsDateTimesInfo {
    private long mFirstInstallTime = 0L;
    private long mLastInstallTime = 0L;

    public ApplicationsDateTimesInfo(List<InstalledAppInfo> appsInfo) {
        setDateTimeValues(appsInfo);
    }

    private void setDateTimeValues(List<InstalledAppInfo> appsInfo) {
        if (ListHelper.hasItem(appsInfo)) {
            setFirstInstallDateTime(appsInfo);
            setLastInstallDateTime(appsInfo);
        }
    }

    private void setFirstInstallDateTime(List<InstalledAppInfo> appsInfo) {
        // Each time is compared with the previous one, and a repeat removes every stored copy of
        // that value, so [100, 100, 200, 300] leaves [200, 300] and 200 is chosen. Only
        // consecutive repeats trigger the removal, and an initial time of 0 matches testValue
        // without being added.
        long testValue = 0L;
        List<Long> validFirstInstallTimes = new ArrayList<>();
        // Below API 24 (N) this is skipped and the first install time stays 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            for (InstalledAppInfo info : appsInfo) {
                Long comparingValue = info.getFirstInstallTime();
                if (testValue == comparingValue) {
                    validFirstInstallTimes.removeIf(time -> time.equals(comparingValue));
                } else {
                    validFirstInstallTimes.add(comparingValue);
                    testValue = comparingValue;
                }
            }

            if (validFirstInstallTimes.size() > 0) {
                // The first surviving entry in list order is used, not the smallest value.
                mFirstInstallTime = validFirstInstallTimes.get(0);
            }
        }
    }

    private void setLastInstallDateTime(List<InstalledAppInfo> appsInfo) {
        // Uses the last entry's first install time, in list order; unlike the first time, no API
        // level gate applies here.
        mLastInstallTime = appsInfo.get(appsInfo.size() - 1).getFirstInstallTime();
    }

    public long getFirstInstallTime() {
        return mFirstInstallTime;
    }

    public long getLastInstallTime() {
        return mLastInstallTime;
    }
}
