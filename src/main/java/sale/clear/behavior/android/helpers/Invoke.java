package sale.clear.behavior.android.helpers;

/**
 * Runs a step so that its failure is swallowed instead of stopping the caller.
 */
public final class Invoke {

    /**
     * Unlike Runnable, run may throw checked exceptions; secureRun absorbs them.
     */
    public interface Action {
        void run() throws Exception;
    }

    /**
     * Unlike Supplier, run may throw checked exceptions; secureRun turns them into a default
     * value.
     */
    public interface Function<T> {
        T run() throws Exception;
    }

    /**
     * Any Exception from the action is dropped without a log. An Error still propagates.
     */
    public static void secureRun(final Action action) {
        try {
            action.run();
        } catch (Exception ignored) {
        }
    }

    /**
     * The function's value, or null when it throws.
     */
    public static <T> T secureRun(final Function<T> function) {
        return secureRun(function, null);
    }

    /**
     * The function's value, or the default when it throws.
     */
    public static <T> T secureRun(final Function<T> function, final T defaultValue) {
        try {
            return function.run();
        } catch (Exception ignored) {
            return defaultValue;
        }
    }
}
