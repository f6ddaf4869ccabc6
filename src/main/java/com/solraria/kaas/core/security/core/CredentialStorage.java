package com.solraria.kaas.core.security.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Where the key SDK keeps the session's key backend and credentials, under the names that KeyCoreSettings reads. A
 * null context (a client restored from a parcel) stores nothing.
 */
public final class CredentialStorage {
    private static final String KEYCORE_URL = "KEYCORE_URL";
    private static final String KEYCORE_APIKEY = "KEYCORE_APIKEY";
    private static final String KEYCORE_SECRETKEY = "KEYCORE_SECRETKEY";
    private static final String KEYCORE_SESSION_OPEN = "KEYCORE_SESSION_OPEN";
    private static final String KEYCORE_SHARED_PREFS = "RestApiUtils";

    private CredentialStorage() {
    }

    private static void put(Context context, String key, String value) {
        if (context != null) {
            preferences(context).edit().putString(key, value).apply();
        }
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(KEYCORE_SHARED_PREFS, Context.MODE_PRIVATE);
    }

    public static void setBaseUrl(Context context, String url) {
        put(context, KEYCORE_URL, url);
    }

    public static void setApiKey(Context context, String apiKey) {
        put(context, KEYCORE_APIKEY, apiKey);
    }

    public static void setSecret(Context context, String secret) {
        put(context, KEYCORE_SECRETKEY, secret);
    }

    public static void setAuthenticated(Context context, Boolean authenticated) {
        if (context != null) {
            preferences(context).edit().putBoolean(KEYCORE_SESSION_OPEN, authenticated).apply();
        }
    }

    /** Refused credentials end the session: its backend and keys are forgotten. */
    public static void onUnauthorized(Context context) {
        if (context != null) {
            preferences(context).edit().clear().apply();
        }
    }
}
