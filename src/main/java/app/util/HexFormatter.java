package app.util;

import org.joda.time.DateTime;

/**
 * The key SDK's small formatting and null helpers: bytes as hex for the BLE logs, the time a step took.
 */
public final class HexFormatter {

    private HexFormatter() {
    }

    public static boolean isNull(Object value) {
        return value == null;
    }

    public static boolean isNotNull(Object value) {
        return value != null;
    }

    /** The bytes as upper-case hex pairs, e.g. {0x0A, 0xFF} gives "0AFF". */
    public static String format(byte[] data) {
        StringBuilder hex = new StringBuilder(data.length * 2);
        for (byte b : data) {
            hex.append(String.format("%02X", b));
        }
        return hex.toString();
    }

    /** Big-endian bytes as a number, e.g. {0x01, 0x00} gives 256; null or empty gives 0. */
    public static long bytesToLong(byte[] data) {
        long value = 0;
        if (data != null) {
            for (byte b : data) {
                value = (value << 8) | (b & 0xFF);
            }
        }
        return value;
    }

    /** The time from start to end in milliseconds, e.g. "1250 ms". */
    public static String formatDuration(DateTime start, DateTime end) {
        return (end.getMillis() - start.getMillis()) + " ms";
    }
}
