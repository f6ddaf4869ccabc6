package com.solraria.kaas.library.exception.ble;

/**
 * The car's device was not found within the scan's time.
 */
public class KaaSBleScanDeviceNotFoundException extends KaaSBleException {

    public KaaSBleScanDeviceNotFoundException() {
        super("The car's device was not found within the scan's time");
    }
}
