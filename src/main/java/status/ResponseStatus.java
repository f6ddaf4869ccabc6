package status;

/**
 * The car's answer to a request over BLE: the status byte of its response.
 */
public enum ResponseStatus {
    SUCCESSFUL((byte) 0),
    ERROR_UNKNOWN((byte) -1);

    private final byte code;

    ResponseStatus(byte code) {
        this.code = code;
    }

    /**
     * The status with this code; a code that no status has is ERROR_UNKNOWN.
     */
    public static ResponseStatus valueOf(byte code) {
        for (ResponseStatus status : values()) {
            if (status.code == code) {
                return status;
            }
        }
        return ERROR_UNKNOWN;
    }
}
