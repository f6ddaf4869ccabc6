package com.solraria.kaas.core.security.core;

/**
 * The native security core's answer to a signature computation: its result code.
 */
public final class SignatureResult {

    private final int code;

    private SignatureResult(int code) {
        this.code = code;
    }

    public static SignatureResult fromCode(int code) {
        return new SignatureResult(code);
    }

    public int getCode() {
        return code;
    }
}
