package device;

import do_.g_2;
import do_.w_2;

import session.Session;

/**
 * The SDK's BLE layer: the devices it knows, by address.
 */
public interface DeviceManager {

    /**
     * The device known under this address, or null.
     */
    KeyMaterial findDevice(String address);

    /**
     * Scans for the device of this address; emits its session once it is seen.
     */
    w_2<Session> scanDevice(String address);

    /**
     * The state of the phone's Bluetooth, now and as it changes.
     */
    g_2<AdapterState> observeState();

    enum AdapterState {
        READY,
        BLUETOOTH_NOT_AVAILABLE,
        LOCATION_PERMISSION_NOT_GRANTED,
        BLUETOOTH_NOT_ENABLED,
        LOCATION_SERVICES_NOT_ENABLED
    }
}
