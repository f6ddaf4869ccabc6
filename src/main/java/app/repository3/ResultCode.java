/*
 * Outcome codes; isSuccessful is true only for SUCCESSFUL and false for both error codes.
 */
package app.repository3;

public enum ResultCode {
    SUCCESSFUL,

    UNKNOWN_ERROR,

    INVALID_SESSION_RESPONSE_TOKEN;

    public boolean isSuccessful() {
        return this == SUCCESSFUL;
    }
}
