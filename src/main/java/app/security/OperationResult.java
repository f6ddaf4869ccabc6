/*
 * Immutable holder for a single OperationStatus, built only through of(). SUCCESSFUL is the only
 * status that is not an error; the others name the failure.
 */
package app.security;

public class OperationResult {
    private final OperationStatus status;

    private OperationResult(OperationStatus status) {
        this.status = status;
    }

    public static OperationResult of(OperationStatus status) {
        return new OperationResult(status);
    }

    public enum OperationStatus {
        SUCCESSFUL,
        ERROR_NO_DEVICE_CONNECTED,
        ERROR_NO_DEVICE_CAN_HANDLE_REQUEST,
        ERROR_BLE_COMMUNICATION_FAILED,
        ERROR_TIMEOUT,
        ERROR_UNKNOWN
    }

    public OperationStatus getStatus() {
        return status;
    }
}
