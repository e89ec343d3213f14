package sale.clear.behavior.android.collectors;

/**
 * A collector caches its values when started and then reports to CollectorExecutionManager that
 * it finished.
 */
public interface Collector {

    /**
     * JavaScript collectors return from this before their values are cached.
     */
    void start();
}
