/*
 * Follows the MemoryCache pattern but is backed by the "PrimaryCache" preferences file and its own
 * static map. It adds clear and a get that falls back to disk. Values written through add go to
 * both the map and the file, so the disk fallback in get only matters for keys the map lacks.
 */
package sale.clear.behavior.android.cache;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SharedPrefsCache {

    private static ConcurrentHashMap<String, String> cache;
    private final SharedPreferences prefs;

    public SharedPrefsCache(@NonNull final Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("PrimaryCache", Context.MODE_PRIVATE);
        synchronized (SharedPrefsCache.class) {
            if (cache == null) {
                cache = new ConcurrentHashMap<>();
                for (final Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
                    cache.putIfAbsent(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
    }

    public synchronized void add(@NonNull final String key, @NonNull final String value) {
        cache.put(key, value);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * Empties both the shared map and the file; the file clear is queued with apply and finishes
     * asynchronously.
     */
    public synchronized void clear() {
        cache.clear();
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        editor.apply();
    }

    /**
     * Example: if "AdvertisingID" is in neither store, get("AdvertisingID", "x") returns "x"; if
     * it is in the map, the map value wins even when the file holds a different one.
     */
    public synchronized String get(@NonNull final String key, @NonNull final String defaultValue) {
        if (cache.containsKey(key)) {
            return cache.get(key);
        } else {
            return prefs.getString(key, defaultValue);
        }
    }

    public synchronized Map<String, String> getAll() {
        return cache;
    }
}
