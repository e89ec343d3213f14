/*
 * Wraps a BehaviorManager and a BehaviorEventManager that share one session ID, and forwards each
 * public call to one of them. getInstance builds a new object and new managers on every call.
 * allowAppList, allowGeoLocation and sendEvent ignore any exception from their manager.
 * collectDeviceInformation, start and stop pass their exceptions on to the caller.
 */
package sale.clear.behavior.android;

import android.content.Context;

import sale.clear.behavior.android.events.UserEventType;
import sale.clear.behavior.android.exceptions.CaptureWasStartedException;
import sale.clear.behavior.android.exceptions.SessionIDAlreadyUsedException;
import sale.clear.behavior.android.manager.BehaviorEventManager;
import sale.clear.behavior.android.manager.BehaviorManager;

public class Behavior {
    private BehaviorManager mBehaviorManager;
    private BehaviorEventManager mBehaviorEventManager;

    /**
     * Despite the name, no instance is kept, so each call returns a separate wrapper; synchronized
     * only makes concurrent constructions take turns.
     */
    public synchronized static Behavior getInstance(final Context context, final String sessionID) {
        Behavior cs = new Behavior();
        cs.initialize(sessionID, context);
        return cs;
    }

    /**
     * Only BehaviorManager receives the context; the event manager gets just the session ID.
     */
    private void initialize(final String sessionID, final Context context) {
        mBehaviorManager = new BehaviorManager(sessionID);
        mBehaviorManager.setContext(context);

        mBehaviorEventManager = new BehaviorEventManager(sessionID);
    }

    public void allowAppList() {
        try {
            mBehaviorManager.allowAppList();
        } catch (Exception ignored) {
        }
    }

    public void allowGeoLocation() {
        try {
            mBehaviorManager.allowGeoLocation();
        } catch (Exception ignored) {
        }
    }

    /**
     * The session ID here is passed in separately from the one given at construction;
     * SessionIDAlreadyUsedException from the manager reaches the caller unchanged.
     */
    public void collectDeviceInformation(final String sessionID) throws SessionIDAlreadyUsedException {
        mBehaviorManager.collectDeviceInformation(sessionID);
    }

    public String generateSessionID() {
        return mBehaviorManager.generateSessionID();
    }

    public void sendEvent(final UserEventType tracking, final String jsonEventData) {
        try {
            mBehaviorEventManager.sendEvent(tracking, jsonEventData);
        } catch (Exception ignored) {
        }
    }

    public void start() throws CaptureWasStartedException {
        mBehaviorManager.start();
    }

    /**
     * There is no try block, so any runtime exception from the manager reaches the caller.
     */
    public void stop() {
        mBehaviorManager.stop();
    }
}
