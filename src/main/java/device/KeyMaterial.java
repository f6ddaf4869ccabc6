package device;

/**
 * A car's device as the SDK's BLE layer knows it.
 */
public interface KeyMaterial {

    void disconnect();

    Connection connection();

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
