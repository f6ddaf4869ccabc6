package com.solraria.kaas.core.repository.net.response;

import com.google.gson.annotations.SerializedName;
import com.solraria.kaas.core.repository.net.pojo.EcuMessageJson;
import java.util.List;

/** The ECU messages waiting for the client's shared devices. */
public class GetEcuMessagesJsonResponse {
    @SerializedName("ecuMessages")
    private List<EcuMessageJson> ecuMessages;

    public List<EcuMessageJson> getEcuMessages() {
        return ecuMessages;
    }

}
