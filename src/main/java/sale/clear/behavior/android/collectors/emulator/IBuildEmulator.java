package sale.clear.behavior.android.collectors.emulator;

/**
 * One emulator check; true when the device looks like an emulator to it.
 */
public interface IBuildEmulator {

    /**
     * May throw, so callers must handle a check that fails.
     */
    boolean check() throws Exception;
}
