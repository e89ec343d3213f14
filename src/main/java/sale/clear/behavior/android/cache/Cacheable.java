/*
 * Stores string values by key, one pair at a time, as a whole map, or through addCacheTrack.
 */
package sale.clear.behavior.android.cache;

import java.util.Map;

public interface Cacheable {

    void addCache(String key, String value);

    void addCache(Map<String, String> values);

    void addCacheTrack(String key, String value);
}
