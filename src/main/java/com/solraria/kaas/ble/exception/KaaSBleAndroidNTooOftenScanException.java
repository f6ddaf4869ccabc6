package com.solraria.kaas.ble.exception;

/**
 * Android refused the scan because the app scanned too often in a short time.
 */
public class KaaSBleAndroidNTooOftenScanException extends RuntimeException {
    public KaaSBleAndroidNTooOftenScanException(Throwable cause) {
        super("Android refused a BLE scan: scans were started too often", cause);
    }
}
