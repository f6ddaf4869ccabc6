package com.solraria.kaas.core.security.core;

/**
 * The native security core's answer to a key codec call: its result code.
 */
public final class CodecResult {

    private final int code;

    private CodecResult(int code) {
        this.code = code;
    }

    public static CodecResult fromCode(int code) {
        return new CodecResult(code);
    }

    public int getCode() {
        return code;
    }
}
