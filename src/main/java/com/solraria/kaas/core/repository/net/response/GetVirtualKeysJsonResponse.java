/*
 * Gson fills the list under "virtualKeys"; an absent key leaves it null rather than empty, so
 * callers must check before iterating.
 */
package com.solraria.kaas.core.repository.net.response;

import com.google.gson.annotations.SerializedName;
import com.solraria.kaas.core.repository.net.pojo.VirtualKeyJson;
import java.util.List;

/** The client's virtual keys. */
public class GetVirtualKeysJsonResponse {
    @SerializedName("virtualKeys")
    private List<VirtualKeyJson> virtualKeys;

    public List<VirtualKeyJson> getVirtualKeys() {
        return virtualKeys;
    }

}
