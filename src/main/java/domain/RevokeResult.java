package domain;

/**
 * The outcome of revoking a virtual key.
 */
public enum RevokeResult {
    OK,
    REVOCATION_FAILED
}
