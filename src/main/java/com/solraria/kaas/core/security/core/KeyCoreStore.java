package com.solraria.kaas.core.security.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads what CredentialStorage keeps of the key session: whether one is open, its key backend and credentials.
 */
public final class KeyCoreStore {
    private static final String KEYCORE_URL = "KEYCORE_URL";
    private static final String KEYCORE_APIKEY = "KEYCORE_APIKEY";
    private static final String KEYCORE_SECRETKEY = "KEYCORE_SECRETKEY";
    private static final String KEYCORE_SESSION_OPEN = "KEYCORE_SESSION_OPEN";
    private static final String KEYCORE_SHARED_PREFS = "RestApiUtils";

    private KeyCoreStore() {
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(KEYCORE_SHARED_PREFS, Context.MODE_PRIVATE);
    }

    /** A key core is there while a session is open with a key backend to reach. */
    public static boolean hasKeyCore(Context context) {
        return preferences(context).getBoolean(KEYCORE_SESSION_OPEN, false) && getBaseUrl(context) != null;
    }

    public static String getBaseUrl(Context context) {
        return preferences(context).getString(KEYCORE_URL, null);
    }

    public static String getApiKey(Context context) {
        return preferences(context).getString(KEYCORE_APIKEY, null);
    }

    /** The session's secret, which signs each request. */
    public static String getSignature(Context context) {
        return preferences(context).getString(KEYCORE_SECRETKEY, null);
    }
}
