package com.solraria.kaas.core.security.core;

/**
 * The device record that the native security core reads and reports as it changes, as the core encodes it.
 */
public final class DeviceInfo {

    private final byte[] data;

    public DeviceInfo(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
