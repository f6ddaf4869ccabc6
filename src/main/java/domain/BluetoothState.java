package domain;

/**
 * The phone's Bluetooth state as the SDK reports it.
 */
public enum BluetoothState {
    READY,
    LOCATION_PERMISSION_NOT_GRANTED,
    BLUETOOTH_NOT_ENABLED,
    BLUETOOTH_NOT_AVAILABLE,
    LOCATION_SERVICES_NOT_ENABLED
}
