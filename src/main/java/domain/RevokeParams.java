/*
 * Carries a single key id for a revocation; it is set once, and toString prints it even when it is
 * null.
 */
package domain;

/**
 * The key to revoke, by its id.
 */
public final class RevokeParams {

    private final String keyId;

    public RevokeParams(String keyId) {
        this.keyId = keyId;
    }

    public String getKeyId() {
        return keyId;
    }

    @Override
    public String toString() {
        return "RevokeParams{" +
                "keyId=" + keyId +
                '}';
    }
}
