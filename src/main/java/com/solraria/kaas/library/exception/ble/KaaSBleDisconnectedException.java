/*
 * Carries one fixed message and no cause, and can be caught as KaaSBleException.
 */
package com.solraria.kaas.library.exception.ble;

/**
 * The car's device disconnected.
 */
public class KaaSBleDisconnectedException extends KaaSBleException {

    public KaaSBleDisconnectedException() {
        super("The car's device disconnected");
    }
}
