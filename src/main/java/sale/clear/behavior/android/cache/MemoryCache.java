/*
 * Keeps string values in a process-wide map that is mirrored into the private "SecondaryCache"
 * preferences file. The map is static, so every instance shares it. The first constructor call
 * fills it from disk, and later instances reuse it without rereading. Each add updates the map
 * first and then queues a disk write with apply.
 */
package sale.clear.behavior.android.cache;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MemoryCache {

    /**
     * Shared by all instances; null until the first constructor runs.
     */
    private static ConcurrentHashMap<String, String> cache;
    private final SharedPreferences prefs;

    public MemoryCache(final Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("SecondaryCache", Context.MODE_PRIVATE);
        // Locking on the class makes the null check and the load from disk happen once, even when
        // constructors race.
        synchronized (MemoryCache.class) {
            if (cache == null) {
                cache = new ConcurrentHashMap<>();
                for (final Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
                    // Non-string preference values become text through String.valueOf, so a stored
                    // int 1 reads back as "1".
                    cache.putIfAbsent(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
    }

    public synchronized void add(final String key, final String value) {
        cache.put(key, value);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public synchronized void add(final Map<String, String> values) {
        for (final Map.Entry<String, String> item : values.entrySet()) {
            add(item.getKey(), item.getValue());
        }
    }

    public synchronized String get(final String key) {
        return cache.get(key);
    }

    /**
     * Returns the shared map itself, so later adds show through it.
     */
    public synchronized Map<String, String> getAll() {
        return cache;
    }
}
