/*
 * Combines bytes 0 and 1, high byte first, so {0x01, 0x02, 0x00} gives 258.
 */
package app.codec;

public class ShortReader {
    public static int fallbackValue = -1;

    public static int readShort(byte[] data) {
        if (data.length >= 3) {
            return ((data[0] << 8) | (data[1] & 0xFF));
        }
        return fallbackValue;
    }
}
