/*
 * Builds a ScreenInfo from the stored context inside Invoke.secureRun. When that gives back an
 * object, it caches twelve display values under keys that start with Screen. When the result is
 * null, all twelve keys are skipped, but start() still reports completion to
 * CollectorExecutionManager. The manager therefore hears from this collector whether or not any
 * screen value was written.
 */
package sale.clear.behavior.android.collectors;

import android.content.Context;

import sale.clear.behavior.android.cache.VariablesCache;
import sale.clear.behavior.android.collectors.screen.ScreenInfo;
import sale.clear.behavior.android.helpers.Invoke;
import sale.clear.behavior.android.manager.CollectorExecutionManager;

/**
 * ScreenInfo needs an Activity, so any other context caches no screen values.
 */
public class ScreenCollector extends VariablesCache implements Collector {

    private final Context mContext;

    public ScreenCollector(final Context context) {
        super(context);
        mContext = context;
    }

    /**
     * This is called only with a ScreenInfo that was built without failing. Each getter's result
     * is written under its own fixed key, so renaming a key changes what other code finds in the
     * cache.
     */
    private void addScreenVariables(final ScreenInfo screenInfo) {
        this.addCache("ScreenBrightness", screenInfo.getBrightness());
        this.addCache("ScreenBrightnessMode", screenInfo.getBrightnessMode());
        this.addCache("ScreenBucket", screenInfo.getBucket());
        this.addCache("ScreenColorMode", screenInfo.getColorMode());
        this.addCache("ScreenDensity", screenInfo.getDensity());
        this.addCache("ScreenFontScale", screenInfo.getFontScale());
        this.addCache("ScreenHdrCapabilities", screenInfo.getHdrCapabilities());
        this.addCache("ScreenOffTimeout", screenInfo.getOffTimeout());
        this.addCache("ScreenOrientation", screenInfo.getOrientation());
        this.addCache("ScreenOrientationLocked", screenInfo.getOrientationLocked());
        this.addCache("ScreenRefreshRate", screenInfo.getRefreshRate());
        this.addCache("ScreenSupportsHdr", screenInfo.getSupportsHdr());
    }

    @Override
    public void start() {
        // If construction fails, for example with a context that is not an Activity, the result
        // here is null. That skips the values but not the finish report.
        ScreenInfo screenInfo = Invoke.secureRun(() -> new ScreenInfo(mContext));
        if (screenInfo != null) {
            addScreenVariables(screenInfo);
        }
        CollectorExecutionManager.collectFinished(ScreenCollector.class);
    }
}
