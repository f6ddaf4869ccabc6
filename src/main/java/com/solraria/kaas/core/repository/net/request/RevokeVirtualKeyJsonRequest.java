/*
 * Carries one key id to the backend as "id". The Builder stores the id and each build() makes a
 * new request. RevokeVirtualKeyJsonResponse answers with the id and whether the key is revoked.
 */
package com.solraria.kaas.core.repository.net.request;

import com.google.gson.annotations.SerializedName;

/** The virtual key to revoke. */
public final class RevokeVirtualKeyJsonRequest {
    @SerializedName("id")
    private final String id;

    private RevokeVirtualKeyJsonRequest(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public static final class Builder {
        private final String id;

        public Builder(String id) {
            this.id = id;
        }

        public RevokeVirtualKeyJsonRequest build() {
            return new RevokeVirtualKeyJsonRequest(id);
        }
    }
}
