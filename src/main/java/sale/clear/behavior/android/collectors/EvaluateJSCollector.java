/*
 * Groups six JavaScript-based collectors, each built with the application context, and starts them
 * one after another: hash, screen, system, behaviour, capabilities, then hardware. Unlike the
 * other collectors, it does not extend VariablesCache and stores nothing itself. It only reports
 * its own completion to CollectorExecutionManager after the last start call returns. Whether the
 * six collectors have finished their work by then depends on their own start methods.
 */
package sale.clear.behavior.android.collectors;

import android.content.Context;

import sale.clear.behavior.android.collectors.evaluates.javascript.BehaviourJavaScriptCollector;
import sale.clear.behavior.android.collectors.evaluates.javascript.CapabilitiesJavaScriptCollector;
import sale.clear.behavior.android.collectors.evaluates.javascript.HardwareJavaScriptCollector;
import sale.clear.behavior.android.collectors.evaluates.javascript.HashJavaScriptCollector;
import sale.clear.behavior.android.collectors.evaluates.javascript.ScreenJavascriptCollector;
import sale.clear.behavior.android.collectors.evaluates.javascript.SystemJavaScriptCollector;
import sale.clear.behavior.android.manager.CollectorExecutionManager;

public class EvaluateJSCollector implements Collector {
    private final HashJavaScriptCollector mHashJSCollector;
    private final ScreenJavascriptCollector mScreenJSCollector;
    private final SystemJavaScriptCollector mSystemJSCollector;
    private final BehaviourJavaScriptCollector mBehaviourJSCollector;
    private final CapabilitiesJavaScriptCollector mCapabilitiesJSCollector;
    private final HardwareJavaScriptCollector mHardwareJSCollector;

    public EvaluateJSCollector(final Context context) {

        // The sub-collectors receive only the application context, not the one passed in, which
        // may be an activity.
        Context applicationContext = context.getApplicationContext();

        mHashJSCollector = new HashJavaScriptCollector(applicationContext);
        mScreenJSCollector = new ScreenJavascriptCollector(applicationContext);
        mSystemJSCollector = new SystemJavaScriptCollector(applicationContext);
        mBehaviourJSCollector = new BehaviourJavaScriptCollector(applicationContext);
        mCapabilitiesJSCollector = new CapabilitiesJavaScriptCollector(applicationContext);
        mHardwareJSCollector = new HardwareJavaScriptCollector(applicationContext);
    }

    /**
     * There is no try block, so an exception from any start skips the remaining collectors and the
     * completion report.
     */
    @Override
    public void start() {
        mHashJSCollector.start();
        mScreenJSCollector.start();
        mSystemJSCollector.start();
        mBehaviourJSCollector.start();
        mCapabilitiesJSCollector.start();
        mHardwareJSCollector.start();
        CollectorExecutionManager.collectFinished(EvaluateJSCollector.class);
    }
}
