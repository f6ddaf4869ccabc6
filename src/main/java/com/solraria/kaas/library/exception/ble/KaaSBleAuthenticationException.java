package com.solraria.kaas.library.exception.ble;

/**
 * The car refused the key's authentication on connection.
 */
public class KaaSBleAuthenticationException extends KaaSBleException {

    public KaaSBleAuthenticationException() {
        super("The car refused the key's authentication on connection");
    }
}
