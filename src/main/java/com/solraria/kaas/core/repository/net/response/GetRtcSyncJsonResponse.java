package com.solraria.kaas.core.repository.net.response;

import com.google.gson.annotations.SerializedName;
import com.solraria.kaas.core.repository.net.pojo.EcuMessageJson;

/** The ECU message that sets a shared device's clock. */
public class GetRtcSyncJsonResponse {
    @SerializedName("ecuMessage")
    private EcuMessageJson ecuMessageJson;

    public EcuMessageJson getEcuMessageJson() {
        return ecuMessageJson;
    }

}
