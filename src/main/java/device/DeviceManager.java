package device;

/**
 * The SDK's BLE layer: the devices it knows, by address.
 */
public interface DeviceManager {

    /**
     * The device known under this address, or null.
     */
    KeyMaterial findDevice(String address);
}
