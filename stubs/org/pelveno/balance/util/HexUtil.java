// Stand-in for the network scale SDK's byte helpers (little-endian).
package org.pelveno.balance.util;

public class HexUtil {
    public static int bytesToInt(byte[] b) {
        return bytesToInt(b, 0);
    }

    public static int bytesToInt(byte[] b, int offset) {
        int v = 0;
        for (int i = Math.min(b.length - offset, 4) - 1; i >= 0; i--) v = (v << 8) | (b[offset + i] & 0xFF);
        return v;
    }

    public static Long getLong(byte[] b, boolean bigEndian) {
        long v = 0;
        for (int i = 0; i < b.length; i++) v = (v << 8) | (b[bigEndian ? i : b.length - 1 - i] & 0xFF);
        return v;
    }
}
