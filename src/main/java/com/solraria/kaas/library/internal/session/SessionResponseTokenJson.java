package com.solraria.kaas.library.internal.session;

import androidx.annotation.Keep;

import xj.c_2;

public class SessionResponseTokenJson {
    @c_2(value = "version")
    @Keep
    public Integer version;
    @c_2(value = "clientDeviceId")
    @Keep
    public String clientDeviceId;
    @c_2(value = "accountId")
    @Keep
    public String accountId;
    @c_2(value = "seed")
    @Keep
    public String seed;
    @c_2(value = "encryptedMessage")
    @Keep
    public String encryptedMessage;
    @c_2(value = "clearTextMessage")
    @Keep
    public SessionResponseBodyJson clearTextMessage;
    @c_2(value = "signature")
    @Keep
    public String signature;
    @c_2(value = "backendPublicKey")
    @Keep
    public String backendPublicKey;
    @c_2(value = "backendPublicKeySignature")
    @Keep
    public String backendPublicKeySignature;

    /**
     * This is a non-static inner class, so every instance is bound to an enclosing
     * SessionResponseTokenJson and cannot be created without one.
     */
    public class SessionResponseBodyJson {
        @c_2(value = "url")
        @Keep
        public String url;
        @c_2(value = "apiKey")
        @Keep
        public String apiKey;
        @c_2(value = "secretKey")
        @Keep
        public String secretKey;
    }
}
