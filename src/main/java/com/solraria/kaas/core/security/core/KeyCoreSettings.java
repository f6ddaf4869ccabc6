package com.solraria.kaas.core.security.core;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import com.solraria.kaas.core.repository.net.RestApi;
import com.solraria.kaas.core.repository.net.request.RtcSyncJsonRequest;
import com.solraria.kaas.logging.Plop;

import do_.w_2;

import app.sync.EncodedCommandSource;

import app.repository3.EcuMessageHolder;

import java.io.IOException;
import java.security.GeneralSecurityException;

/**
 * @class KeyCoreSettings
 * @description Stores the rest api parameters of the key core server.
 *              Data are stored encrypted in the SharedPreferences file "RestApiUtils"
 */

@SuppressWarnings({"unused", "SameParameterValue", "FieldCanBeLocal"})
public final class KeyCoreSettings implements EncodedCommandSource
{

    /** Preference keys of the key core parameters */
    private static final String KEYCORE_URL = "KEYCORE_URL";
    // These key names are persisted. Renaming one leaves any existing value stored under the old
    // name unreachable.
    private static final String KEYCORE_APIKEY = "KEYCORE_APIKEY";
    private static final String KEYCORE_SECRETKEY = "KEYCORE_SECRETKEY";
    private static final String KEYCORE_SESSION_OPEN = "KEYCORE_SESSION_OPEN";
    private static final String KEYCORE_SHARED_PREFS = "RestApiUtils";

    /** Rest api interface to communicate with rest api */
    private RestApi restApi;

    /**
     * Rest api utils constructor
     */
    public KeyCoreSettings(RestApi restApi)
    {
         this.restApi = restApi;
    }

    /**
     * Get the keycore remote server reachable state
     * @param context corresponding activity context
     * @return a boolean value
     */
    public static Boolean isSessionOpen(Context context) {
        // Returns false both when the flag was never set and when the encrypted file cannot be
        // opened.
        try {
            return getPreferences(context).getBoolean(KEYCORE_SESSION_OPEN ,false);
        } catch (GeneralSecurityException | IOException e) {
            return false;
        }
    }

    /**
     * set keycore remote server reachable value, flushing all parameters when false
     * @param context corresponding activity context
     * @param sessionState boolean value
     */
    public static void setSessionOpen(Context context, Boolean sessionState)
    {
        try {
            // sessionState is unboxed here, so it must be non-null. Closing a session also clears
            // the url and both keys through flush. Opening only sets the flag and leaves the
            // stored parameters as they are.
            if (! sessionState) {
                flush(context) ;
            } else {
                getPreferences(context).edit().putBoolean(KEYCORE_SESSION_OPEN, sessionState).apply();
            }

        } catch (GeneralSecurityException | IOException e) {
            Plop.e(e, "RestApiDao failed to setKeyCoreSessionConnected to " + sessionState);
        }
    }

    /**
     * Get remote keycore server URL
     * @param context corresponding activity context
     * @return Remote keycore server URL or "UNAUTHORIZED"
     */
    public static String getUrl(Context context)
    {
        try {
            // "UNAUTHORIZED" is returned both for a missing entry and for a storage failure, so
            // callers cannot tell the two cases apart. The api key and secret key getters behave
            // the same way.
            return getPreferences(context).getString(KEYCORE_URL,"UNAUTHORIZED");
        }  catch (GeneralSecurityException | IOException e) {
            return "UNAUTHORIZED";
        }
    }

    /**
     * Set remote keycore server URL
     * @param context corresponding activity context
     * @param url Remote keycore server URL
     */
    public static void setUrl(Context context, String url)
    {
        // If storage cannot be opened, the failure is only logged, and the caller is not told that
        // the value was not saved.
        try {
            Plop.e("BaseUlr set to :" + url);
            // apply() updates the in-memory values at once and writes to disk in the background.
            // Errors from that write are not reported back.
            getPreferences(context).edit().putString(KEYCORE_URL, url).apply();
        } catch (GeneralSecurityException | IOException e) {
            Plop.e(e, "RestApiDao failed to setUrl to " + url);
        }
    }

    /**
     * Get api key string
     * @param context corresponding activity context
     * @return Remote keycore server API Key or "UNAUTHORIZED"
     */
    public static String getApiKey(Context context)
    {
        try {
            return getPreferences(context) .getString(KEYCORE_APIKEY,"UNAUTHORIZED");
        } catch (GeneralSecurityException | IOException e) {
            return "UNAUTHORIZED";
        }
    }

    /**
     * Set api key string
     * @param context corresponding activity context
     * @param apiKey Remote keycore server API Key
     */
    public static void setApiKey(Context context, String apiKey)
    {
        try {
            getPreferences(context).edit().putString(KEYCORE_APIKEY, apiKey).apply();
        } catch (GeneralSecurityException | IOException e) {
            Plop.e(e, "RestApiDao failed to setApiKey");
        }
    }

    /**
     * Get secret key string
     * @param context corresponding activity context
     * @return Remote keycore server Secret Key or "UNAUTHORIZED"
     */
    public static String getSecretKey(Context context)
    {
        try {
            return getPreferences(context).getString(KEYCORE_SECRETKEY,"UNAUTHORIZED");
        } catch (GeneralSecurityException | IOException e) {
           return "UNAUTHORIZED";
        }
    }

    /**
     * Set secret key string
     * @param context corresponding activity context
     * @param secret Remote keycore server Secret Key
     */
    public static void setSecretKey(Context context, String secret)
    {
        try {
            getPreferences(context).edit().putString(KEYCORE_SECRETKEY,secret).apply();
        } catch (GeneralSecurityException | IOException e) {
            Plop.e(e, "RestApiDao failed to setSecretKey");
        }
    }

    /**
     * Flush remote keycore server parameters
     * @param context corresponding activity context
     */
    public static void flush(final Context context)
    {
        try
        {
            // The removals and the false flag go through one editor, so they are applied together.
            getPreferences(context)
                    .edit()
                    .remove(KEYCORE_APIKEY)
                    .remove(KEYCORE_URL)
                    .remove(KEYCORE_SECRETKEY)
                    .putBoolean(KEYCORE_SESSION_OPEN,false)
                    .apply();
        }
        catch( GeneralSecurityException | IOException ex )
        {
            Plop.e(ex, "RestApiDao failed to flushKeyCoreParameters ");
        }
    }

    /**
     * Get encrypted shared preferences
     * @param context activity context
     * @return encrypted shared preferences
     * @throws GeneralSecurityException GeneralSecurityException if master key cannot be generated
     * @throws IOException IOException if shared preferences are not created
     */
    private static SharedPreferences getPreferences(Context context) throws GeneralSecurityException, IOException {
        // A new EncryptedSharedPreferences and MasterKey are built on every call. The default key
        // alias means each call resolves the same keystore key. Changing the file name or either
        // encryption scheme would leave existing entries unreadable.
        return EncryptedSharedPreferences.create(
                context,
                KEYCORE_SHARED_PREFS,
                // Storage master key
                new MasterKey.Builder(context, MasterKey.DEFAULT_MASTER_KEY_ALIAS)
                        .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                        .build(),
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
    }

    /**
     * Get getRtcSync task using rest api implementation
     * @param task getRtcSync task request
     * @return getRtcSync call
     */
    @Override
    public w_2<EcuMessageHolder> getEncodedCommand(RtcSyncJsonRequest task) {
        // Requires the RestApi passed to the one-argument constructor. After the no-argument
        // constructor, restApi is null and this call throws a NullPointerException.
        return w_2.of(restApi.getRtcSync(task));
    }

    /**
     * Constructor without rest api
     */
    public KeyCoreSettings() {}
}
