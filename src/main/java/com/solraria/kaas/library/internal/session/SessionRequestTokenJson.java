package com.solraria.kaas.library.internal.session;

import androidx.annotation.Keep;

import xj.c_2;

public class SessionRequestTokenJson {
    @c_2(value = "version")
    @Keep
    public Integer version;
    @c_2(value = "sdkVersion")
    @Keep
    public String sdkVersion;
    @c_2(value = "runWithAdminRights")
    @Keep
    public Boolean runWithAdminRights;
    @c_2(value = "runOnSimulator")
    @Keep
    public Boolean runOnSimulator;
    @c_2(value = "phoneUniqueIdentifier")
    @Keep
    public String phoneUniqueIdentifier;
    @c_2(value = "phoneOSVersion")
    @Keep
    public String phoneOSVersion;
    @c_2(value = "phoneOS")
    @Keep
    public String phoneOS;
    @c_2(value = "phoneModel")
    @Keep
    public String phoneModel;
    @c_2(value = "phoneBrand")
    @Keep
    public String phoneBrand;
    @c_2(value = "pushProviderToken")
    @Keep
    public String pushProviderToken;
    @c_2(value = "offlinePublicKey")
    @Keep
    public String offlinePublicKey;
    @c_2(value = "onlinePublicKey")
    @Keep
    public String onlinePublicKey;
}
