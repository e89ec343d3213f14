package k5;

import android.content.Context;
import android.provider.Settings;

import java.io.IOException;

/**
 * Stand-in for the advertising-ID service client, which is not served here; ad services are not
 * rebuilt. It reads the ID and the limited-tracking flag from the device's secure settings
 * "advertising_id" and "limit_ad_tracking", and throws, as a client with no service does, when no
 * ID is set.
 */
public final class a_2 {

    public static a_3 a(final Context context) throws IOException {
        String id = Settings.Secure.getString(context.getContentResolver(), "advertising_id");
        if (id == null || id.isEmpty()) {
            throw new IOException("No advertising ID service");
        }
        return new a_3(id, Settings.Secure.getInt(context.getContentResolver(), "limit_ad_tracking", 0) == 1);
    }

    public static final class a_3 {
        private final String mId;
        private final boolean mLimitAdTracking;

        a_3(final String id, final boolean limitAdTracking) {
            mId = id;
            mLimitAdTracking = limitAdTracking;
        }

        public String a() {
            return mId;
        }

        public boolean b() {
            return mLimitAdTracking;
        }
    }
}
