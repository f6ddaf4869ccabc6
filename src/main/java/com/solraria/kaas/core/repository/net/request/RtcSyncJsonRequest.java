package com.solraria.kaas.core.repository.net.request;

import com.google.gson.annotations.SerializedName;

/** A shared device's clock synchronization request: the seed that the device gave and the device's id. */
public final class RtcSyncJsonRequest {
    @SerializedName("requestId")
    private final String rtcRequestId;
    @SerializedName("sharedDeviceId")
    private final String sharedDeviceId;
    @SerializedName("functionCode")
    private Integer functionCode;

    private RtcSyncJsonRequest(String rtcRequestId, String sharedDeviceId) {
        this.rtcRequestId = rtcRequestId;
        this.sharedDeviceId = sharedDeviceId;
    }

    public String getRtcRequestId() {
        return rtcRequestId;
    }

    public String getSharedDeviceId() {
        return sharedDeviceId;
    }

    /** Null unless set, and then left out of the request. */
    public Integer getFunctionCode() {
        return functionCode;
    }

    public static final class Builder {
        private final String rtcRequestId;
        private final String sharedDeviceId;

        public Builder(String rtcRequestId, String sharedDeviceId) {
            this.rtcRequestId = rtcRequestId;
            this.sharedDeviceId = sharedDeviceId;
        }

        public RtcSyncJsonRequest build() {
            return new RtcSyncJsonRequest(rtcRequestId, sharedDeviceId);
        }
    }
}
