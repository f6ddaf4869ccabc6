package com.solraria.kaas.core.security.exception;

/**
 * The device has no secure lock screen, so the key store cannot make its key.
 */
public class NoSecureLockScreenException extends RuntimeException {

    public NoSecureLockScreenException(String message) {
        super(message);
    }
}
