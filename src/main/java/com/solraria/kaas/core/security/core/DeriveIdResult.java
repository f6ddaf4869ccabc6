package com.solraria.kaas.core.security.core;

/**
 * The native security core's answer to an id derivation from a shared secret: its result code.
 */
public final class DeriveIdResult {

    private final int code;

    private DeriveIdResult(int code) {
        this.code = code;
    }

    public static DeriveIdResult fromCode(int code) {
        return new DeriveIdResult(code);
    }

    public int getCode() {
        return code;
    }
}
