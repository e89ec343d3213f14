package sale.clear.behavior.android.collectors.cpu.readers;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads a system file line by line into key and value pairs; a file that cannot be read gives
 * the pairs read so far, or none.
 */
public abstract class KeyPairValueReader {
    private final String mPath;

    protected KeyPairValueReader(final String path) {
        mPath = path;
    }

    /**
     * Puts what one line of the file holds into the values.
     */
    protected abstract void readLine(final String line, final Map<String, String> values);

    /**
     * Returns a new map on each call, reading the file again.
     */
    public Map<String, String> getReadValues() {
        Map<String, String> values = new HashMap<>();
        // try-with-resources closes the file on every path out of the loop.
        try (BufferedReader reader = new BufferedReader(new FileReader(mPath))) {
            String line;
            while ((line = reader.readLine()) != null) {
                readLine(line, values);
            }
        } catch (IOException ignored) {
        }
        return values;
    }
}
