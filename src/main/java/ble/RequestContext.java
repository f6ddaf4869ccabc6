package ble;

/**
 * A device's connection as the SDK's BLE layer knows it.
 */
public interface RequestContext {

    enum ConnectionState {
        CONNECTING,
        CONNECTED,
        DISCONNECTING,
        DISCONNECTED
    }
}
