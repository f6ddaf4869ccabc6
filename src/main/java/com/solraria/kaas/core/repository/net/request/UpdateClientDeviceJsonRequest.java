/*
 * Wraps the device id that Gson writes as "deviceId". There is no getter, so the id is readable
 * only in the serialized JSON. ClientDeviceUpdater sends this request and answers with a Single of
 * Boolean.
 */
package com.solraria.kaas.core.repository.net.request;

import com.google.gson.annotations.SerializedName;

/** The client device whose details are updated. */
public final class UpdateClientDeviceJsonRequest {
    @SerializedName("deviceId")
    private final String deviceId;

    private UpdateClientDeviceJsonRequest(String deviceId) {
        this.deviceId = deviceId;
    }

    public static final class Builder {
        private final String deviceId;

        public Builder(String deviceId) {
            this.deviceId = deviceId;
        }

        public UpdateClientDeviceJsonRequest build() {
            return new UpdateClientDeviceJsonRequest(deviceId);
        }
    }
}
