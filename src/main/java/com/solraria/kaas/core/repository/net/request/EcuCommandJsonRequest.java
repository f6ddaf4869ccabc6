package com.solraria.kaas.core.repository.net.request;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/** The ECU commands that the phone collected from the cars, sent on to the backend. */
public final class EcuCommandJsonRequest {
    @SerializedName("ecuCommands")
    private final List ecuCommands;

    private EcuCommandJsonRequest(List ecuCommands) {
        this.ecuCommands = ecuCommands;
    }

    public static final class Builder {
        private final List ecuCommands;

        public Builder(List ecuCommands) {
            this.ecuCommands = ecuCommands;
        }

        public EcuCommandJsonRequest build() {
            return new EcuCommandJsonRequest(ecuCommands);
        }
    }
}
