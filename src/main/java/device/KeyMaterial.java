package device;

/**
 * A car's device as the SDK's BLE layer knows it.
 */
public interface KeyMaterial {

    void disconnect();
}
