package com.solraria.kaas.library.exception;

/**
 * The virtual key asked for does not exist or is not usable.
 */
public class VirtualKeyException extends RuntimeException {

    public VirtualKeyException(String message) {
        super(message);
    }
}
