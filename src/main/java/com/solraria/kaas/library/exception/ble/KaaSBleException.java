package com.solraria.kaas.library.exception.ble;

/**
 * An operation needs the car's device scanned and connected over Bluetooth, and it is not.
 */
public class KaaSBleException extends RuntimeException {

    public KaaSBleException(String message) {
        super(message);
    }

    public KaaSBleException(Throwable cause) {
        super(cause);
    }
}
