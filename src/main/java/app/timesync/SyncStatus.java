/*
 * Device time sync states keyed by a byte code. rx maps a code to its state, and any unknown code
 * maps to ACCEPTABLE.
 */
package app.timesync;

public enum SyncStatus {
    SYNCHRONISED(0), ACCEPTABLE(1), NEEDED(2);

    private Integer code;

    SyncStatus(Integer code) {
        this.code = code;
    }

    public static SyncStatus rx(byte code) {
        for (SyncStatus status : values()) {
            if (status.code == code) {
                return status;
            }
        }
        return ACCEPTABLE;
    }
}
