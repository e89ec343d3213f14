package sale.clear.behavior.android.exceptions;

/**
 * Thrown when device information was already collected under the session ID in this process.
 */
public class SessionIDAlreadyUsedException extends Exception {

    /**
     * Checked, so callers must catch it or declare it.
     */
    public SessionIDAlreadyUsedException(final String message) {
        super(message);
    }
}
