package vault;

import app.security.ByteUtils;

/**
 * Holds either the plain parts, from the two-array constructor, or the wrapped form in bytes, from
 * the single-array one.
 */
public final class WrappedKeyPair extends LocalKey {

    // Unwrapped keys
    private byte[] privateBytes;
    private byte[] publicBytes;


    public WrappedKeyPair(byte[] privatexml, byte[] publicxml) {
        super();
        this.privateBytes = privatexml;
        this.publicBytes = publicxml;
    }

    /**
     * Returns the part whose length is stored in bytes 2 and 3, taken from the end.
     */
    static byte[] extractSecond(byte[] local) {
        // Needs at least 4 bytes and a stored length no larger than the array, or the array access
        // throws. With lengths 10 and 12 in a 26-byte array, this returns bytes 14 to 25.
        byte[] numArray = new byte[2];
        numArray[0] = local[2];
        numArray[1] = local[3];
        int nCount = ByteUtils.bytesToInt(numArray);
        byte[] key = new byte[nCount];
        System.arraycopy(local, local.length - nCount, key, 0, nCount);
        return key;
    }

    /**
     * Returns the part whose length is stored in bytes 0 and 1, starting after the header.
     */
    static byte[] extractFirst(byte[] local) {
        // The part starts at offset 4, after both two-byte lengths; with lengths 10 and 12 it is
        // bytes 4 to 13.
        int nCount = 2;
        byte[] numArray = new byte[2];
        numArray[0] = local[0];
        numArray[1] = local[1];
        int length = ByteUtils.bytesToInt(numArray);
        byte[] key = new byte[length];
        System.arraycopy(local, nCount + nCount, key, 0, length);
        return key;
    }

    public final byte[] getPublicBytes() {
        return publicBytes;
    }

    public final byte[] getPrivateBytes() {
        return privateBytes;
    }

    /**
     * Creates a key holding the given wrapped bytes.
     *
     * @param local    the wrapped bytes
     */
    public WrappedKeyPair(byte[] local) {
        super();
        this.bytes = local;
    }


}
