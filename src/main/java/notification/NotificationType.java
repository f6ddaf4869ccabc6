package notification;

/**
 * What a message of the transfer protocol is: the phone's read and write requests, the car's notifications of a
 * resource, and the answers to both.
 */
public enum NotificationType {
    REQUEST_READ,
    REQUEST_WRITE,
    REQUEST_NOTIFY,
    REQUEST_READ_NOTIFY,
    RESPONSE_OK,
    RESPONSE_NOT_ALLOWED;

    public boolean isSuccessful() {
        return this == RESPONSE_OK;
    }
}
