package app.request;

/**
 * How the SDK lays numbers out in the bytes it signs and sends.
 */
public final class Encoding {

    private Encoding() {
    }

    public static final class ByteEncoder {

        private ByteEncoder() {
        }

        /**
         * The value's low length bytes, most significant first: encode(1, 4) is 00 00 00 01.
         */
        public static byte[] encode(int value, int length) {
            byte[] bytes = new byte[length];
            for (int i = 0; i < length; i++) {
                bytes[length - 1 - i] = (byte) (value >>> (8 * i));
            }
            return bytes;
        }
    }
}
