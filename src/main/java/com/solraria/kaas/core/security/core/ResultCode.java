/*
 * Wraps an integer result code in an immutable value object that compares by its code, reports
 * success only for 0, and turns the known codes into short labels.
 */
package com.solraria.kaas.core.security.core;

import java.util.Objects;

@SuppressWarnings("unused")
public final class ResultCode {

    private final int code;

    private ResultCode(int code) {
        this.code = code;
    }

    /**
     * Builds a new instance on every call, so compare results with equals, not with ==.
     */
    public final static ResultCode of(int code) {
        return new ResultCode(code);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || ResultCode.class != o.getClass()) return false;
        ResultCode id = (ResultCode) o;
        return code == id.code;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(code);
    }

    public final boolean isSuccess() {
        return this.code == 0;
    }

    @Override
    public final String toString() {
        // Only 0, -1, -2 and -3 have labels; any other code, such as 5, falls through to "Unknown
        // error".
        switch (this.code) {

            case 0 :
                return "OK";
            case -1 :
                return "Error";
            case -2 :
                return "Invalid key";
            case -3 :
                return "Tls alert";
            default:
                return "Unknown error";
        }
    }

    public final int getCode() {
        return this.code;
    }
}
