package sale.clear.behavior.android.collectors.cpu.readers;

import java.util.Map;

/**
 * The "key : value" lines of /proc/cpuinfo, trimmed; a key repeated for each processor keeps the
 * first processor's value.
 */
public class CpuInfoKeyPairValueReader extends KeyPairValueReader {

    public CpuInfoKeyPairValueReader() {
        super("/proc/cpuinfo");
    }

    @Override
    protected void readLine(final String line, final Map<String, String> values) {
        // The limit of 2 splits only at the first colon, so a value that contains colons stays
        // whole.
        String[] pair = line.split(":", 2);
        // Lines without a colon, such as blank separators between processors, are skipped.
        if (pair.length == 2) {
            values.putIfAbsent(pair[0].trim(), pair[1].trim());
        }
    }
}
