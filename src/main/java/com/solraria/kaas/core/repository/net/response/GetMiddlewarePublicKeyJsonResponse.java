/*
 * Gson reads the backend's public key as the string under "publicKey", which is null if absent.
 */
package com.solraria.kaas.core.repository.net.response;

import com.google.gson.annotations.SerializedName;

/** The key backend's public key. */
public class GetMiddlewarePublicKeyJsonResponse {
    @SerializedName("publicKey")
    private String publicKey;

    public String getPublicKey() {
        return publicKey;
    }

}
