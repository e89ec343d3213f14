/*
 * Base for collectors. Plain values go to the secondary cache through MemoryCacheHelper, and
 * tracked values go to the primary cache, where the previous value is kept and a change flag is
 * set. addCache skips values that StringHelper.isNotNullOrEmpty rejects.
 */
package sale.clear.behavior.android.cache;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.Map;

import sale.clear.behavior.android.helpers.StringHelper;

public class VariablesCache implements Cacheable {

    private final Context mContext;

    public VariablesCache(final Context context) {
        mContext = context;
    }

    @Override
    public void addCache(@NonNull final String key, final String value) {
        if (StringHelper.isNotNullOrEmpty(value)) {
            MemoryCacheHelper.add(mContext, key, value);
        }
    }

    @Override
    public void addCache(final Map<String, String> values) {
        for (final Map.Entry<String, String> item : values.entrySet()) {
            this.addCache(item.getKey(), item.getValue());
        }
    }

    @Override
    public void addCacheTrack(@NonNull final String key, final String value) {
        SharedPrefsCache cache = new SharedPrefsCache(mContext);
        // The new value is passed as the default, so a key seen for the first time yields oldValue
        // equal to value and no change is flagged.
        String oldValue = cache.get(key, value);
        // Example: stored "a" and new "b" write Old<key>="a", <key>Changed="1", then <key>="b"; a
        // repeat of "b" writes only <key>. This method never resets the Changed flag.
        if (StringHelper.isNotNullOrEmpty(oldValue) && !oldValue.equals(value)) {
            cache.add("Old" + key, oldValue);
            cache.add(key + "Changed", String.valueOf(1));
        }
        cache.add(key, value);
    }
}
