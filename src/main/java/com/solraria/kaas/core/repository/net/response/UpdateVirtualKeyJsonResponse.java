/*
 * Holds the body of a virtual key update reply; Gson fills the field from the JSON member
 * "virtualKey", and the getter returns null when that member is absent.
 */
package com.solraria.kaas.core.repository.net.response;

import com.google.gson.annotations.SerializedName;
import com.solraria.kaas.core.repository.net.pojo.VirtualKeyJson;

/** The virtual key as updated. */
public class UpdateVirtualKeyJsonResponse {
    @SerializedName("virtualKey")
    private VirtualKeyJson virtualKey;

    public VirtualKeyJson getVirtualKey() {
        return virtualKey;
    }

}
