/*
 * Gson data holder for a session response: top-level fields map to the JSON keys in their
 * SerializedName, and Keep protects them from shrinking. The clearTextMessage object is parsed
 * into the nested SessionResponseBodyJson, which holds url, apiKey and secretKey. Any key missing
 * from the JSON leaves its field null.
 */
package com.solraria.kaas.library.internal.session;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

public class SessionResponseTokenJson {
    @SerializedName(value = "version")
    @Keep
    public Integer version;
    @SerializedName(value = "clientDeviceId")
    @Keep
    public String clientDeviceId;
    @SerializedName(value = "accountId")
    @Keep
    public String accountId;
    @SerializedName(value = "seed")
    @Keep
    public String seed;
    /**
     * encryptedMessage stays a raw string, while clearTextMessage below is parsed into a
     * structured object.
     */
    @SerializedName(value = "encryptedMessage")
    @Keep
    public String encryptedMessage;
    @SerializedName(value = "clearTextMessage")
    @Keep
    public SessionResponseBodyJson clearTextMessage;
    @SerializedName(value = "signature")
    @Keep
    public String signature;
    @SerializedName(value = "backendPublicKey")
    @Keep
    public String backendPublicKey;
    @SerializedName(value = "backendPublicKeySignature")
    @Keep
    public String backendPublicKeySignature;

    /**
     * Declared as a non-static inner class, so each instance belongs to an enclosing
     * SessionResponseTokenJson.
     */
    public class SessionResponseBodyJson {
        @SerializedName(value = "url")
        @Keep
        public String url;
        @SerializedName(value = "apiKey")
        @Keep
        public String apiKey;
        @SerializedName(value = "secretKey")
        @Keep
        public String secretKey;
    }
}
