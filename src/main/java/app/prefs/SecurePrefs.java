package app.prefs;

import android.content.Context;

import hm.a_2;

/**
 * Holds the API and secret keys in their own file, apart from the kaas_prefs.xml used by
 * KaasPrefs.
 */
public class SecurePrefs extends BasePrefs {

    public SecurePrefs(Context context) {
        super(new a_2(context, "YOUR_SECURE_PREFS_PASSWORD", "kaas_secured_prefs.xml"));
    }

    /**
     * Set a value in the shared prefs file.
     *
     * @param secureKey the secure key for the shared pref file.
     * @param value   the value to set
     */
    public final void putSecureString(SecureKey secureKey, String value) {
        putString(secureKey.key, value);
    }

    /**
     * Get a value stored in the shared prefs file.
     *
     * @param secureKey    the secure key for the shared pref file.
     * @param defaultValue the value to return if nothing is contained in the shared prefs file.
     * @return the returned value from the shared prefs file.
     */
    public final String getSecureString(SecureKey secureKey, String defaultValue) {
        return getString(secureKey.key, defaultValue);
    }

    /**
     * Each string is the stored key name; changing one leaves values saved under the old name
     * unread.
     */
    public enum SecureKey {
        API_KEY("com.solraria.kaas.API_KEY"),
        SECRET_KEY("com.solraria.kaas.SECRET_KEY");

        final String key;

        SecureKey(String key) {
            this.key = key;
        }
    }
}
