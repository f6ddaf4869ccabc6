/*
 * Pairs a status with an error code, each wrapped in its own small value class, so a Status cannot
 * be passed where an ErrorCode is expected. Every factory builds a new object, and no equals is
 * defined, so two results holding the same codes are still unequal.
 */
package com.solraria.kaas.core.security.core;

/**
 * The native security core's answer to a DESFire operation (its key combination, its commands): a status and an
 * error code.
 */
public final class DesfireResult {

    private final Status status;
    private final ErrorCode errorCode;

    private DesfireResult(Status status, ErrorCode errorCode) {
        this.status = status;
        this.errorCode = errorCode;
    }

    /**
     * Stores both objects as given; a null for either is kept and handed back by its getter.
     */
    public static DesfireResult of(Status status, ErrorCode errorCode) {
        return new DesfireResult(status, errorCode);
    }

    public Status getStatus() {
        return status;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public static final class Status {
        private final int code;

        private Status(int code) {
            this.code = code;
        }

        /**
         * Any int is accepted, because no known codes are listed or checked here.
         */
        public static Status fromCode(int code) {
            return new Status(code);
        }

        public int getCode() {
            return code;
        }
    }

    public static final class ErrorCode {
        private final int code;

        private ErrorCode(int code) {
            this.code = code;
        }

        public static ErrorCode fromCode(int code) {
            return new ErrorCode(code);
        }

        public int getCode() {
            return code;
        }
    }
}
