package com.solraria.kaas.core.repository.net.request;

import com.google.gson.annotations.SerializedName;
import org.joda.time.DateTime;

/** A new virtual key: the key it is made from, the device it is for, its validity and permissions. */
public final class CreateVirtualKeyJsonRequest {
    @SerializedName("keyId")
    private final String keyId;
    @SerializedName("deviceKeyId")
    private final String deviceKeyId;
    @SerializedName("startDate")
    private final DateTime startDate;
    @SerializedName("endDate")
    private final DateTime endDate;
    @SerializedName("permissions")
    private final Integer permissions;
    @SerializedName("signature")
    private final String signature;
    @SerializedName("userId")
    private final String userId;

    private CreateVirtualKeyJsonRequest(String keyId, String deviceKeyId, DateTime startDate, DateTime endDate, Integer permissions, String signature, String userId) {
        this.keyId = keyId;
        this.deviceKeyId = deviceKeyId;
        this.startDate = startDate;
        this.endDate = endDate;
        this.permissions = permissions;
        this.signature = signature;
        this.userId = userId;
    }

    /** Makes the request at once from the caller's values; build() hands it over. */
    public static final class Builder {
        private final CreateVirtualKeyJsonRequest request;

        public Builder(String keyId, String deviceKeyId, DateTime startDate, DateTime endDate, Integer permissions, String signature, String userId) {
            this.request = new CreateVirtualKeyJsonRequest(keyId, deviceKeyId, startDate, endDate, permissions, signature, userId);
        }

        public CreateVirtualKeyJsonRequest build() {
            return request;
        }
    }
}
