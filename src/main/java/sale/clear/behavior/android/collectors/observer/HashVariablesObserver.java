/*
 * Hashes each collected value through MurmurHash3.hash128x64 and stores the result in the memory
 * cache under the value's own name. It passes 0 as the second argument for "cssHash" and "GPUHash"
 * and 31 for every other name.
 */
package sale.clear.behavior.android.collectors.observer;

import android.content.Context;

import java.util.Arrays;
import java.util.Map;

import sale.clear.behavior.android.cache.MemoryCacheHelper;
import sale.clear.behavior.android.crypto.MurmurHash3;

public class HashVariablesObserver implements JavaScriptObserver {

    private void setVariablesValue(Context context, Map<String, String> map) {
        for(Map.Entry<String, String> entry : map.entrySet()) {
            String name = entry.getKey();
            String value = MurmurHash3.hash128x64(entry.getValue(), isDefaultValue(name)
                    ? 0
                    : 31);

            MemoryCacheHelper.add(context, name, value);
        }
    }

    private boolean isDefaultValue(String name) {
        return Arrays.asList("cssHash", "GPUHash").contains(name);
    }

    @Override
    public void onCollectCompleted(Context context, Map<String, String> map) {
        // An exception stops the loop, so entries cached before it stay and the remaining ones are
        // skipped.
        try {
            setVariablesValue(context, map);
        } catch (Exception e) {
            // Hashing failures are ignored
        }
    }

}
