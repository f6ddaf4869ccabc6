package device;

/**
 * A car's device as the SDK's BLE layer knows it.
 */
public interface KeyMaterial {

    void disconnect();

    Connection connection();

    /**
     * The state of the device's connection: now, and its changes from here on.
     */
    ble.RequestContext.ConnectionState getConnectionState();

    do_.g_2<ble.RequestContext.ConnectionState> observeConnectionState();

    /**
     * The authenticated connection that the SDK's requests to the car go over; null while there is none.
     */
    default ble.RequestContext getConnection() {
        return null;
    }

    /**
     * The BLE link to the device.
     */
    interface Connection {

        boolean isConnected();
    }

    /**
     * The format a scanned device's session names; no caller names one of its cases.
     */
    enum Format {
    }
}
