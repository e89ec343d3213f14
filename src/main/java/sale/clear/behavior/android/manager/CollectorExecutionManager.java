package sale.clear.behavior.android.manager;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import sale.clear.behavior.android.collectors.Collector;
import sale.clear.behavior.android.log.SDKLog;

/**
 * Runs the collectors of one capture after another on a background thread. Captures queue behind
 * each other, so every collectFinished report belongs to the capture in progress.
 */
public final class CollectorExecutionManager {

    /**
     * A single thread serves every capture. Its task waits for all collectors and then runs
     * onFinished, so the next capture starts only after that.
     */
    private static final ExecutorService sExecutor = Executors.newSingleThreadExecutor();
    /**
     * Every access to this set holds the class lock. Its entries are collector classes.
     */
    private static final Set<Class<?>> sRunningCollectors = new HashSet<>();

    /**
     * Starts each collector, then waits until every one has reported collectFinished, some from
     * threads of their own, and runs onFinished. A collector whose start() throws counts as
     * finished.
     */
    public static void execute(final List<Collector> collectors, final Runnable onFinished) {
        sExecutor.execute(() -> {
            // Every class is registered before any start(), so a collector that finishes at once
            // cannot empty the set while others are still unregistered.
            synchronized (CollectorExecutionManager.class) {
                for (final Collector collector : collectors) {
                    sRunningCollectors.add(collector.getClass());
                }
            }
            for (final Collector collector : collectors) {
                try {
                    collector.start();
                } catch (Exception exc) {
                    SDKLog.e("Collector", exc);
                    // Without this call the wait below would never end for a collector that failed
                    // to start.
                    collectFinished(collector.getClass());
                }
            }
            try {
                synchronized (CollectorExecutionManager.class) {
                    // The loop rechecks after each wake-up, since one finish can notify while
                    // others are still pending.
                    while (!sRunningCollectors.isEmpty()) {
                        CollectorExecutionManager.class.wait();
                    }
                }
                // onFinished runs on the executor thread after the lock is released. An interrupt
                // during the wait skips it, so no profile is sent.
                onFinished.run();
            } catch (InterruptedException ignored) {
            }
        });
    }

    /**
     * The method locks the class, the same monitor the waiting loop holds. notifyAll requires
     * holding that monitor.
     */
    public static synchronized void collectFinished(final Class<?> collector) {
        sRunningCollectors.remove(collector);
        CollectorExecutionManager.class.notifyAll();
    }
}
