/*
 * Wraps an integer status code in an immutable value that compares by its code, with readable
 * labels for 0 and -1.
 */
package com.solraria.kaas.core.security.core;

import java.util.Objects;

@SuppressWarnings("unused")
public final class StatusCode {

    private final int code;

    private StatusCode(int code) {
        this.code = code;
    }

    public final static StatusCode of(int code) {
        return new StatusCode(code);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || StatusCode.class != o.getClass()) return false;
        StatusCode id = (StatusCode) o;
        return code == id.code;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(code);
    }

    @Override
    public final String toString() {
        // Codes other than 0 and -1, such as 3, give "Unknown error"; each call to of creates a
        // new instance, so compare with equals.
        switch (this.code) {

            case 0 :
                return "OK";
            case -1 :
                return "Buffer error";
            default:
                return "Unknown error";
        }
    }
}
