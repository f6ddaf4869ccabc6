package com.solraria.kaas.library.exception.ble;

/**
 * The car's clock needs a time sync before a connection, and the phone has no or a bad connection to get one.
 */
public class KaaSBleTimeSyncException extends KaaSBleException {

    public KaaSBleTimeSyncException() {
        super("The car's clock needs a time sync, and there is no good internet connection");
    }
}
