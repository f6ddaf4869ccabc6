package com.solraria.kaas.core.repository.net.response;

import com.google.gson.annotations.SerializedName;

/** The key backend's answer to a failed call: its error code and message. */
public class BaseResponse {
    @SerializedName("code")
    private Integer code;
    @SerializedName("message")
    private String message;

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

}
