package com.solraria.kaas.core.security.exception;

/**
 * The key store's entry cannot be read back.
 */
public class CorruptedKeystoreException extends RuntimeException {

    public CorruptedKeystoreException(String message) {
        super(message);
    }

    public CorruptedKeystoreException(String message, Throwable cause) {
        super(message, cause);
    }
}
