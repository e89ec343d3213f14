package sale.clear.behavior.android.exceptions;

/**
 * Thrown by start() when the capture was started and not stopped since.
 */
public class CaptureWasStartedException extends Exception {

    /**
     * Checked, so callers of start() must catch it or declare it.
     */
    public CaptureWasStartedException(final String message) {
        super(message);
    }
}
