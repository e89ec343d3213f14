package sale.clear.behavior.android.crypto;

import java.nio.charset.StandardCharsets;

public final class MurmurHash3 {

    /**
     * The 128-bit x64 MurmurHash3 of the text's UTF-8 bytes, as 32 lowercase hex digits.
     */
    public static String hash128x64(final String value, final int seed) {
        byte[] data = value.getBytes(StandardCharsets.UTF_8);
        // The seed changes every output, so values can only be compared when they were hashed with
        // one seed.
        long[] hash = org.apache.commons.codec.digest.MurmurHash3.hash128x64(data, 0, data.length, seed);
        // %016x pads each half to 16 digits, so the result always has 32. For example, 0xab
        // becomes 00000000000000ab.
        return String.format("%016x%016x", hash[0], hash[1]);
    }
}
