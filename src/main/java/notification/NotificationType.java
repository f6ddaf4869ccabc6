package notification;

/**
 * What a message of the transfer protocol is: the phone's read and write requests and its data requests (a read
 * without payload, a write with one), the car's notifications of a resource, and the answers to both.
 */
public enum NotificationType {
    REQUEST_READ,
    REQUEST_WRITE,
    REQUEST_DATA,
    REQUEST_NOTIFY,
    REQUEST_READ_NOTIFY,
    RESPONSE_OK,
    RESPONSE_NOT_ALLOWED;

    public boolean isSuccessful() {
        return this == RESPONSE_OK;
    }
}
