package com.solraria.kaas.core.repository.net.pojo;

import com.google.gson.annotations.SerializedName;

/** One ECU command as the key backend takes it: its name and value. */
public class EcuCommandJson {
    @SerializedName("name")
    private String name;
    @SerializedName("value")
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
