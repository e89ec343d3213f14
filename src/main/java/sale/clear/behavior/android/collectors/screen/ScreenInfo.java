/*
 * Takes a one-time snapshot of screen settings and display properties in the constructor and
 * stores each as a string, which the getters return unchanged. setValues reads the system settings
 * first, then the default Display, then the resource Configuration. The context must be an
 * Activity, because the display comes from its WindowManager; any other Context throws
 * ClassCastException during construction. Values tied to newer APIs stay null on older devices.
 */
package sale.clear.behavior.android.collectors.screen;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;
import android.view.Display;

import sale.clear.behavior.android.helpers.ConverterHelper;
import sale.clear.behavior.android.helpers.ScreenBucketHelper;

public class ScreenInfo {

    /**
     * Null in any of these means the value was unavailable, either because the system setting is
     * absent or because the API level is too low.
     */
    private String mBrightness, mBrightnessMode, mBucket, mColorMode, mDensity, mFontScale, mHdrCapabilities,
                   mOffTimeout, mOrientation, mOrientationLocked, mRefreshRate, mSupportsHdr;
    private final Context mContext;

    public ScreenInfo(Context context) {
        mContext = context;
        setValues();
    }

    private Display getDisplay() {
        return ((Activity) mContext).getWindowManager().getDefaultDisplay();
    }

    private String getDisplayHdrSupportsValue(Display display) {
        // The SDK check runs first, so isHdr (API 26) is only called on O or later. Older devices
        // report "0".
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && display.isHdr() ? "1" : "0";
    }

    private void setBrightness() {
        mBrightness = Settings.System.getString(mContext.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
    }

    private void setBrightnessMode() {
        mBrightnessMode = Settings.System.getString(mContext.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE);
    }

    @TargetApi(Build.VERSION_CODES.O)
    private void setColorMode(Configuration configuration) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Stores the raw integer bit field from Configuration.colorMode. Below O, mColorMode
            // stays null.
            mColorMode = Integer.toString(configuration.colorMode);
        }
    }

    private void setConfigurationValues() {
        Configuration configuration = mContext.getResources().getConfiguration();
        setDensityDpiValues(configuration);
        setColorMode(configuration);
        mOrientation = Integer.toString(configuration.orientation);
        mFontScale = Float.toString(configuration.fontScale);
    }

    private void setDensityDpiValues(Configuration configuration) {
        mDensity = Integer.toString(configuration.densityDpi);
        // mDensity keeps the raw dpi, for example "420". mBucket holds whatever ScreenBucketHelper
        // maps that same number to.
        mBucket = ScreenBucketHelper.getValueByDensityDpi(configuration.densityDpi);
    }

    @TargetApi(Build.VERSION_CODES.N)
    private void setDisplayHdrCapabilities(Display display) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // On N and later, the array of supported HDR type ids is turned into one string by
            // ConverterHelper. Below N this field stays null.
            mHdrCapabilities = ConverterHelper.IntArrayToString(display.getHdrCapabilities().getSupportedHdrTypes());
        }
    }

    private void setDisplayValues() {
        Display display = getDisplay();
        mSupportsHdr = getDisplayHdrSupportsValue(display);
        mRefreshRate = Float.toString(display.getRefreshRate());
        setDisplayHdrCapabilities(display);
    }

    private void setOffTimeout() {
        mOffTimeout = Settings.System.getString(mContext.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT);
    }

    private void setOrientationLockedVariable() {
        // A missing setting defaults to 0. The stored flag is "1" only when ACCELEROMETER_ROTATION
        // equals 1, and "0" otherwise.
        boolean orientationLocked = Settings.System.getInt(mContext.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
        mOrientationLocked = orientationLocked ? "1" : "0";
    }

    private void setValues() {
        // The settings reads need only a ContentResolver. setDisplayValues is the step that
        // requires the Activity cast.
        setOrientationLockedVariable();
        setBrightness();
        setBrightnessMode();
        setOffTimeout();
        setDisplayValues();
        setConfigurationValues();
    }

    public String getBrightness() {
        return mBrightness;
    }

    public String getBrightnessMode() {
        return mBrightnessMode;
    }

    public String getBucket() {
        return mBucket;
    }

    public String getColorMode() {
        return mColorMode;
    }

    public String getDensity() {
        return mDensity;
    }

    public String getFontScale() {
        return mFontScale;
    }

    public String getHdrCapabilities() {
        return mHdrCapabilities;
    }

    public String getOffTimeout() {
        return mOffTimeout;
    }

    public String getOrientation() {
        return mOrientation;
    }

    public String getOrientationLocked() {
        return mOrientationLocked;
    }

    public String getRefreshRate() {
        return mRefreshRate;
    }

    public String getSupportsHdr() {
        return mSupportsHdr;
    }

}
