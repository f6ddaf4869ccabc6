package status;

/** How an ECU message sync with the car ended: whether every message the car was sent was taken. */
public class SyncResult {
    private final boolean successful;

    public SyncResult(boolean successful) {
        this.successful = successful;
    }

    public boolean isSuccessful() {
        return successful;
    }
}
