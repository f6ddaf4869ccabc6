package com.solraria.kaas.ble.exception;

/**
 * A car whose GATT services match no known device type.
 */
public class UnknownBleDeviceType extends RuntimeException {
    public UnknownBleDeviceType(String message) {
        super(message);
    }
}
