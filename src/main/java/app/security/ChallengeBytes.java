/*
 * Holds a byte array as given; getData returns that same array.
 */
package app.security;

public class ChallengeBytes {
    private final byte[] data;

    public ChallengeBytes(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
