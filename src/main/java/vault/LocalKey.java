package vault;

public abstract class LocalKey {

    /**
     * Bytes of the Wrapped key pair
     */
    protected byte[] bytes;

    /**
     * To retrieve the byte array.
     */
    public final byte[] getBytes() {
        // Returns the stored array itself, not a copy, and null until it is set.
        return bytes;
    }

    /**
     * To set the byte array.
     */
    public final void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }
}
