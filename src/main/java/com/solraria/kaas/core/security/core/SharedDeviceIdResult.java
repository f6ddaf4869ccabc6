package com.solraria.kaas.core.security.core;

/**
 * The native security core's answer to a shared device id computation: its result code.
 */
public final class SharedDeviceIdResult {

    private final int code;

    private SharedDeviceIdResult(int code) {
        this.code = code;
    }

    public static SharedDeviceIdResult fromCode(int code) {
        return new SharedDeviceIdResult(code);
    }

    public int getCode() {
        return code;
    }
}
