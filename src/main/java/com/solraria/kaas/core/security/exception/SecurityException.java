package com.solraria.kaas.core.security.exception;

/**
 * The key store or its cipher failed.
 */
public class SecurityException extends RuntimeException {

    public SecurityException(String message) {
        super(message);
    }

    public SecurityException(Throwable cause) {
        super(cause);
    }
}
