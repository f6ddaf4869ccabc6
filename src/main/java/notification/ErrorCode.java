package notification;

/**
 * The outcome of one resource transfer.
 */
public enum ErrorCode {
    NO_ERROR,
    NOT_ALLOWED;

    /** An answer's status as the transfer's outcome: only an OK answer has no error. */
    public static ErrorCode valueOf(NotificationType status) {
        return status.isSuccessful() ? NO_ERROR : NOT_ALLOWED;
    }
}
