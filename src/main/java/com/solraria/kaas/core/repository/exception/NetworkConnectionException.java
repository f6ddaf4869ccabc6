package com.solraria.kaas.core.repository.exception;

/** The key backend could not be reached. */
public class NetworkConnectionException extends RuntimeException {
    public NetworkConnectionException(Throwable cause) {
        super(cause);
    }
}
