package app.timesync;

/**
 * How a car's clock synchronization ended: not needed (the car's clock holds, or the car could not be asked in
 * time), needed but the phone has no or a bad connection, done, or skipped (the connection asked for no time sync).
 */
public enum SyncResult {
    NOT_NEEDED, NEEDED_BUT_NO_INTERNET_CONNECTION, NEEDED_BUT_BAD_INTERNET_CONNECTION, DONE, SKIPPED
}
