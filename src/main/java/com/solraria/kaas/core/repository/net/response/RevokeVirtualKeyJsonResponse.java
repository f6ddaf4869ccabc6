package com.solraria.kaas.core.repository.net.response;

import com.google.gson.annotations.SerializedName;

/** The revoked key's id and whether it is revoked. */
public class RevokeVirtualKeyJsonResponse {
    @SerializedName("id")
    private String id;
    @SerializedName("revoked")
    private Boolean revoked;

    public String getId() {
        return id;
    }

    public Boolean getRevoked() {
        return revoked;
    }

}
