/*
 * Static shortcuts that build a MemoryCache from the given context on each call and delegate to
 * it. The map behind MemoryCache is static, so every call reads and writes the same data, and only
 * the first construction loads it from disk.
 */
package sale.clear.behavior.android.cache;

import android.content.Context;

import java.util.Map;

public final class MemoryCacheHelper {

    public static void add(final Context context, final String key, final String value) {
        MemoryCache cache = new MemoryCache(context);
        cache.add(key, value);
    }

    /**
     * Entries are added one at a time, so each one queues its own preferences write.
     */
    public static void add(final Context context, final Map<String, String> values) {
        MemoryCache cache = new MemoryCache(context);
        for (final Map.Entry<String, String> item : values.entrySet()) {
            cache.add(item.getKey(), item.getValue());
        }
    }

    public static String get(final Context context, final String key) {
        MemoryCache cache = new MemoryCache(context);
        return cache.get(key);
    }

    public static Map<String, String> getAll(final Context context) {
        MemoryCache cache = new MemoryCache(context);
        return cache.getAll();
    }
}
