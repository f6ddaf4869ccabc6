package com.solraria.kaas.core.repository.net.response;

import com.google.gson.annotations.SerializedName;

/** The key backend's time, as an ISO timestamp. */
public class ServerTimeJsonResponse {
    @SerializedName("timestamp")
    private String timestamp;

    public String getTimestamp() {
        return timestamp;
    }

}
