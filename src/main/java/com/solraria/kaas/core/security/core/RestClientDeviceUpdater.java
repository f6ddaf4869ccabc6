/*
 * Implements ClientDeviceUpdater by passing each update request straight to RestApi and returning
 * its Single unchanged. It also has a static helper that turns bytes into lowercase hex text.
 */
package com.solraria.kaas.core.security.core;

import com.solraria.kaas.core.repository.net.RestApi;
import com.solraria.kaas.core.repository.net.request.UpdateClientDeviceJsonRequest;

import io.reactivex.Single;

import clientdevice.ClientDeviceUpdater;

public final class RestClientDeviceUpdater implements ClientDeviceUpdater {

    private RestApi restApi;

    public RestClientDeviceUpdater(RestApi restApi) {
        this.restApi = restApi;
    }

    @Override
    public final Single<Boolean> updateClientDevice(UpdateClientDeviceJsonRequest updateClientDeviceJsonRequest) {
        return this.restApi.updateClientDevice(updateClientDeviceJsonRequest);
    }

    public static String toHex(byte[] bytes) {
        // Capacity is two characters per byte plus two spare; null input yields an empty string.
        StringBuilder buffer = new StringBuilder(bytes == null ? 16 : (bytes.length << 1) + 2);

        if (bytes != null) {
            for (int i = 0; i < bytes.length; i++) {
                // Adding 0x100 forces three hex digits, and substring(1) keeps the last two, so a
                // leading zero survives: byte 5 gives 0x105, "105", then "05"; byte -1 gives
                // 0xff+0x100, "1ff", then "ff".
                buffer.append(Integer.toString((bytes[i] & 0xff) + 0x100, 16).substring(1));
            }
        }

        return buffer.toString();
    }

    public RestClientDeviceUpdater() {}
}
