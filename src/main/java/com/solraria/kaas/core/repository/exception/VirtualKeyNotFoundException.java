package com.solraria.kaas.core.repository.exception;

/**
 * The key cache holds no virtual key for the car asked for.
 */
public class VirtualKeyNotFoundException extends RuntimeException {

    public VirtualKeyNotFoundException(String message) {
        super(message);
    }
}
