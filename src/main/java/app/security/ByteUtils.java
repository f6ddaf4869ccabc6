/*
 * Static helpers for null checks and for converting between ints and big-endian byte arrays of
 * length 1, 2 or 4.
 */
package app.security;

public class ByteUtils {

    /**
     * Throws IllegalArgumentException, not NullPointerException, with the given message when obj
     * is null.
     */
    public static <T> T requireNonNull(T obj, String message) {
        if (isNull(obj)) {
            throw new IllegalArgumentException(message);
        }
        return obj;
    }

    /**
     * Reads big-endian, so {0x01, 0x02} gives 258. Any length other than 4 or 2 returns the first
     * byte as a signed value.
     */
    public static int bytesToInt(byte[] bytes) {
        if (bytes.length == 4) {
            return 0 | ((bytes[0] & 0xFF) << 24) | ((bytes[1] & 0xFF) << 16) | ((bytes[2] & 0xFF) << 8) | ((bytes[3] & 0xFF) << 0);
        }
        if (bytes.length == 2) {
            return 0 | ((bytes[0] & 0xFF) << 8) | ((bytes[1] & 0xFF) << 0);
        }
        return 0 | bytes[0];
    }

    /**
     * Keeps only the low bytes: value 258 with length 2 gives {0x01, 0x02}, and higher bits are
     * dropped.
     */
    public static byte[] intToBytes(int value, int length) {
        if (length == 1) {
            return new byte[]{(byte) value};
        } else if (length == 2) {
            return new byte[]{(byte) (value >> 8), (byte) value};
        } else if (length == 4) {
            return new byte[]{(byte) (value >>> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
        } else {
            throw new IndexOutOfBoundsException("Can only be 1, 2 or 4");
        }
    }

    public static boolean isNull(Object obj) {
        return obj == null;
    }
}
