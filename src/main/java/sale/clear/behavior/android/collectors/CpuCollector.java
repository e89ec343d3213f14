/*
 * Gets CPU details from a CpuInfo and caches five of them under keys that start with CPU. It then
 * tells CollectorExecutionManager that it is done.
 */
package sale.clear.behavior.android.collectors;

import android.content.Context;

import sale.clear.behavior.android.cache.VariablesCache;
import sale.clear.behavior.android.collectors.cpu.CpuInfo;
import sale.clear.behavior.android.manager.CollectorExecutionManager;

public class CpuCollector extends VariablesCache implements Collector {

    public CpuCollector(final Context context) {
        super(context);
    }

    @Override
    public void start() {
        // CpuInfo runs each of its steps on its own, so a failed value is only left out.
        CpuInfo cpuInfo = new CpuInfo();
        cpuInfo.start();
        this.addCache("CPUArchitecture", cpuInfo.getArchitectureRevision());
        this.addCache("CPUCores", cpuInfo.getCpuCores());
        this.addCache("CPUCurrentFrequency", cpuInfo.getCurrentFrequency());
        this.addCache("CPUManufacturer", cpuInfo.getManufacturer());
        this.addCache("CPUModel", cpuInfo.getModel());
        // This call comes after all five addCache calls, so the manager learns this collector
        // finished only once its values are written.
        CollectorExecutionManager.collectFinished(CpuCollector.class);
    }
}
