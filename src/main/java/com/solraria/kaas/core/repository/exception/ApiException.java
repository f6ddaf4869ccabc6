/*
 * Runtime exception whose message always includes the simple class name and the numeric code,
 * which stays 0 unless the two-argument constructor sets it.
 */
package com.solraria.kaas.core.repository.exception;

/**
 * Runtime exception carrying an optional error code.
 */
public class ApiException extends RuntimeException {

    private int code;

    public ApiException() {
        // empty constructor
    }

    @Override
    public String getMessage() {
        // For example, new ApiException(404, "x") gives "ApiException - code: 404, Message: x".
        return String.format("%s - code: %d, Message: %s",
                             getClass().getSimpleName(),
                             code,
                             super.getMessage());
    }

    public ApiException(String message) {
        super(message);
    }

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

}
