package com.solraria.kaas.core.security.core;

/**
 * The native security core's answer to an id lookup: its result code.
 */
public final class LookupResult {

    private final int code;

    private LookupResult(int code) {
        this.code = code;
    }

    public static LookupResult fromCode(int code) {
        return new LookupResult(code);
    }

    public int getCode() {
        return code;
    }
}
