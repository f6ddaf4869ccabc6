/*
 * Gson fills these fields by their serialized names and the class exposes only getters. A key that
 * is absent leaves its field null, and because duration is a boxed Long it stays null rather than
 * 0.
 */
package com.solraria.kaas.core.repository.net.pojo;

import com.google.gson.annotations.SerializedName;
import org.joda.time.DateTime;

/** An ECU message as the key backend sends it. */
public class EcuMessageJson {
    @SerializedName("timestamp")
    private DateTime timestamp;
    @SerializedName("token")
    private String token;
    @SerializedName("duration")
    private Long duration;
    @SerializedName("url")
    private String url;

    public DateTime getTimestamp() {
        return timestamp;
    }

    public String getToken() {
        return token;
    }

    public Long getDuration() {
        return duration;
    }

    public String getUrl() {
        return url;
    }

}
