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

    /** The time from start to end in milliseconds, e.g. "1250 ms". */
    public static String formatDuration(DateTime start, DateTime end) {
        return (end.getMillis() - start.getMillis()) + " ms";
    }
}
