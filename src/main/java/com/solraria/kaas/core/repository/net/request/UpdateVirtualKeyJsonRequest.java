/*
 * Holds the seven values of a virtual key update as final fields that Gson writes under their
 * serialized names. Only the key's id has a getter, and since the constructor is private, requests
 * are obtained only through the Builder.
 */
package com.solraria.kaas.core.repository.net.request;

import com.google.gson.annotations.SerializedName;
import org.joda.time.DateTime;

/** The changes to one virtual key, named by its id. */
public final class UpdateVirtualKeyJsonRequest {
    /**
     * In code this field is integratorId, but it is written as "keyId" in the JSON, the same name
     * CreateVirtualKeyJsonRequest uses.
     */
    @SerializedName("keyId")
    private final String integratorId;
    @SerializedName("nickname")
    private final String nickname;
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

    private UpdateVirtualKeyJsonRequest(String integratorId, String nickname, DateTime startDate, DateTime endDate, Integer permissions, String signature, String userId) {
        this.integratorId = integratorId;
        this.nickname = nickname;
        this.startDate = startDate;
        this.endDate = endDate;
        this.permissions = permissions;
        this.signature = signature;
        this.userId = userId;
    }

    public String getIntegratorId() {
        return integratorId;
    }

    /** Makes the request at once from the caller's values; build() hands it over. */
    public static final class Builder {
        private final UpdateVirtualKeyJsonRequest request;

        public Builder(String integratorId, String nickname, DateTime startDate, DateTime endDate, Integer permissions, String signature, String userId) {
            this.request = new UpdateVirtualKeyJsonRequest(integratorId, nickname, startDate, endDate, permissions, signature, userId);
        }

        /**
         * This returns the one instance made in the constructor, so calling build() twice yields
         * the same object.
         */
        public UpdateVirtualKeyJsonRequest build() {
            return request;
        }
    }
}
