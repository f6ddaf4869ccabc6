package com.solraria.kaas.library.exception.ble;

/**
 * The car's device was found, and the connection to it took longer than the connect call allowed.
 */
public class KaaSBleConnectionTimeoutException extends KaaSBleException {

    public KaaSBleConnectionTimeoutException(long timeout) {
        super("The connection to the car's device timed out after " + timeout);
    }
}
