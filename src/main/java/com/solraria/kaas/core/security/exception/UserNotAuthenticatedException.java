package com.solraria.kaas.core.security.exception;

/**
 * The key store's key needs a recent user authentication.
 */
public class UserNotAuthenticatedException extends RuntimeException {

    public UserNotAuthenticatedException(String message, Throwable cause) {
        super(message, cause);
    }
}
