package da;

/**
 * The connection state of the selected key's car, as the SDK reports it to the app.
 */
public enum ConnectionState {
    CONNECTING,
    CONNECTED,
    DISCONNECTING,
    DISCONNECTED
}
