/*
 * Reads software and build properties once, from the constructor through setInfo. These include
 * the ADB setting, the release string, bootloader, build time, default time zone, security patch
 * and system locale. The getters return the stored values and never refresh them, so a time zone
 * or language change after construction is not reflected.
 */
package sale.clear.behavior.android.collectors.software;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;

import java.util.Locale;
import java.util.TimeZone;

public class SoftwareInfo {

    private final Context mContext;
    private String mADBUSBEnabled, mAndroidRelease, mBootLoader, mCurrentTimeZone, mSecurityPatchDate, mSystemLanguage;
    /**
     * Assigned from Build.TIME in the constructor, so the unboxing in getBuildDate always has a
     * value.
     */
    private Long mBuildDateTime;

    public SoftwareInfo(Context context) {
        mContext = context;
        setInfo();
    }

    private void setADBUSBEnabled() {
        // The Global ADB_ENABLED setting defaults to 0 when absent. Otherwise the stored integer
        // is kept, for example "1".
        mADBUSBEnabled = Integer.toString(Settings.Global.getInt(mContext.getContentResolver(), Settings.Global.ADB_ENABLED, 0));
    }

    private void setAndroidRelease() {
        mAndroidRelease = Build.VERSION.RELEASE;
    }

    private void setBootLoader() {
        mBootLoader = Build.BOOTLOADER;
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    private void setBuildDate() {
        mBuildDateTime = Build.TIME;
    }

    private void setCurrentTimeZone() {
        // Stores the default zone's ID, such as "Europe/London", as it stands at construction.
        mCurrentTimeZone = TimeZone.getDefault().getID();
    }

    private void setInfo() {
        setADBUSBEnabled();
        setAndroidRelease();
        setBootLoader();
        setBuildDate();
        setCurrentTimeZone();
        setSecurityPatchDate();
        setSystemLanguage();
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void setSecurityPatchDate() {
        mSecurityPatchDate = Build.VERSION.SECURITY_PATCH;
    }

    @TargetApi(Build.VERSION_CODES.N_MR1)
    private void setSystemLanguage() {
        Configuration configuration = Resources.getSystem().getConfiguration();
        Locale locale;
        // On N and later, the first entry of the locale list is used. A null or empty list returns
        // early and leaves mSystemLanguage null. Before N, the single configuration.locale field
        // is read.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (configuration.getLocales() == null || configuration.getLocales().size() <= 0) {
                return;
            }
            locale = configuration.getLocales().get(0);
        } else {
            locale = configuration.locale;
        }
        // Locale.toString yields forms such as "en_US".
        mSystemLanguage = locale.toString();
    }

    public String getADBUSBEnabled() {
        return mADBUSBEnabled;
    }

    public String getAndroidRelease() {
        return mAndroidRelease;
    }

    public String getBootLoader() {
        return mBootLoader;
    }

    public long getBuildDate() {
        return mBuildDateTime;
    }

    public String getSecurityPatchDate() {
        return mSecurityPatchDate;
    }

    public String getSystemLanguage() {
        return mSystemLanguage;
    }

    public String getTimeZone() {
        return mCurrentTimeZone;
    }

}
