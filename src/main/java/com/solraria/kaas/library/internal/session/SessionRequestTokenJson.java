/*
 * Gson data holder for a session request: each public field maps to the JSON key named in its
 * SerializedName. Keep stops Android shrinking from removing or renaming the fields, so
 * reflection-based serialization still finds them. Every field is a boxed type or String, so a
 * field left unset stays null, and by default Gson leaves null fields out of the output.
 */
package com.solraria.kaas.library.internal.session;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

public class SessionRequestTokenJson {
    /**
     * Integer rather than int, so an absent version stays null instead of becoming 0.
     */
    @SerializedName(value = "version")
    @Keep
    public Integer version;
    @SerializedName(value = "sdkVersion")
    @Keep
    public String sdkVersion;
    @SerializedName(value = "runWithAdminRights")
    @Keep
    public Boolean runWithAdminRights;
    @SerializedName(value = "runOnSimulator")
    @Keep
    public Boolean runOnSimulator;
    @SerializedName(value = "phoneUniqueIdentifier")
    @Keep
    public String phoneUniqueIdentifier;
    @SerializedName(value = "phoneOSVersion")
    @Keep
    public String phoneOSVersion;
    @SerializedName(value = "phoneOS")
    @Keep
    public String phoneOS;
    @SerializedName(value = "phoneModel")
    @Keep
    public String phoneModel;
    @SerializedName(value = "phoneBrand")
    @Keep
    public String phoneBrand;
    @SerializedName(value = "pushProviderToken")
    @Keep
    public String pushProviderToken;
    @SerializedName(value = "offlinePublicKey")
    @Keep
    public String offlinePublicKey;
    @SerializedName(value = "onlinePublicKey")
    @Keep
    public String onlinePublicKey;
}
