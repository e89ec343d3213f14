/*
 * Caches operating system and build details taken from a SoftwareInfo, plus a flag for detected
 * automation tools, then reports completion. Each of the two sources runs inside its own
 * Invoke.secureRun. If SoftwareInfo fails, its seven keys are dropped, but the automation check is
 * still attempted.
 */
package sale.clear.behavior.android.collectors;

import android.content.Context;

import sale.clear.behavior.android.cache.VariablesCache;
import sale.clear.behavior.android.collectors.automation.AutomationDetector;
import sale.clear.behavior.android.collectors.software.SoftwareInfo;
import sale.clear.behavior.android.helpers.Invoke;
import sale.clear.behavior.android.manager.CollectorExecutionManager;

public class SoftwareCollector extends VariablesCache implements Collector {

    private final Context mContext;

    public SoftwareCollector(final Context context) {
        super(context);
        mContext = context;
    }

    private void addSoftwareVariables(final SoftwareInfo softwareInfo) {
        this.addCache("ADBUSBEnabled", softwareInfo.getADBUSBEnabled());
        this.addCache("AndroidRelease", softwareInfo.getAndroidRelease());
        this.addCache("BootLoader", softwareInfo.getBootLoader());
        // The build date is a long, so it is turned into decimal text to fit the string-valued
        // cache.
        this.addCache("BuildDate", Long.toString(softwareInfo.getBuildDate()));
        this.addCache("SecurityPatchDate", softwareInfo.getSecurityPatchDate());
        this.addCache("SystemLanguage", softwareInfo.getSystemLanguage());
        this.addCache("TimeZone", softwareInfo.getTimeZone());
    }

    @Override
    public void start() {
        SoftwareInfo softwareInfo = Invoke.secureRun(() -> new SoftwareInfo(mContext));
        if (softwareInfo != null) {
            addSoftwareVariables(softwareInfo);
        }
        // This does not depend on SoftwareInfo, so it runs even when SoftwareInfo came back null.
        this.addCache("AutomationToolDetected", Invoke.secureRun(AutomationDetector::isAutomationToolDetected));
        CollectorExecutionManager.collectFinished(SoftwareCollector.class);
    }
}
