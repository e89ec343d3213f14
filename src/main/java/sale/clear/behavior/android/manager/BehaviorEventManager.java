package sale.clear.behavior.android.manager;

import org.json.JSONException;
import org.json.JSONObject;

import sale.clear.behavior.android.BuildConfig;
import sale.clear.behavior.android.events.UserEventType;
import sale.clear.behavior.android.helpers.HttpHelper;

public class BehaviorEventManager {
    private final String mSessionID;

    public BehaviorEventManager(final String sessionID) {
        mSessionID = sessionID;
    }

    /**
     * Text that is not a JSON object throws before anything is sent. The system property
     * "behavior.devicecheck.url", when set, stands in for the device-check URL.
     */
    public void sendEvent(final UserEventType type, final String jsonEventData) throws JSONException {
        JSONObject event = new JSONObject();
        event.put("SessionID", mSessionID);
        event.put("Type", type.name());
        // Data is nested as an object, not as a string, so the receiver reads its fields directly.
        event.put("Data", new JSONObject(jsonEventData));
        // The property is read on every call, so a value set after construction still applies.
        String url = System.getProperty("behavior.devicecheck.url", BuildConfig.DEVICECHECK_URL_BASE);
        // Events go to the chosen base URL with "/events" appended.
        HttpHelper.post(url + "/events", event.toString());
    }
}
