package sale.clear.behavior.android.events;

/**
 * The user actions a host app can report through Behavior.sendEvent.
 */
public enum UserEventType {
    LOGIN,
    SIGN_UP,
    CHECKOUT
}
