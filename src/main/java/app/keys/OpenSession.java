/*
 * Opens the SDK session from a token produced by the backend. The first stage parses the token (a
 * version, then a Base64 payload, then JSON) into a pair of a result code and a
 * SessionResponseTokenJson. Each parse failure is reported as a result code, not as an error. The
 * second stage runs only for a successful code. It stores the API and secret keys in secure prefs,
 * points the REST client at the decoded host with those credentials, records the base URL and the
 * backend public key, and only then sets SESSION_OPEN. If the flag is already set, nothing is
 * parsed.
 */
package app.keys;

import android.util.Base64;
import android.util.Pair;

import com.solraria.kaas.core.repository.net.RestApi;
import com.solraria.kaas.library.internal.session.SessionResponseTokenJson;
import com.solraria.kaas.logging.Plop;
import com.google.gson.JsonSyntaxException;

import app.repository3.ResultCode;

import do_.a0_2;
import do_.w_2;

import ho.g_2;

import app.prefs.KaasPrefs;
import app.prefs.SecurePrefs;

import app.execution.Scheduler;

import app.context.OperationContext;

import wj.f_2;

/**
 * Opens the SDK session, if not already opened.
 */
public class OpenSession extends BaseOperation<ResultCode, OpenSession.Params> {

    private final KaasPrefs session;
    private final SecurePrefs credentialStore;
    private final RestApi apiClient;

    public OpenSession(OperationContext context, Scheduler backgroundScheduler, KaasPrefs sessionStore, SecurePrefs credentialStore,
                       RestApi apiClient) {
        super(context);
        this.session = sessionStore;
        this.credentialStore = credentialStore;
        this.apiClient = apiClient;
    }

    @Override
    protected final String tag() {
        return "OpenSession";
    }

    @Override
    protected final w_2<ResultCode> createSingle(final OpenSession.Params params) {
        // An open session counts as success. Repeated calls return SUCCESSFUL, and a different
        // token is ignored while the flag stays set.
        if (session.isEnabled(KaasPrefs.PrefKey.SESSION_OPEN)) {
            Plop.w("Session already open, nothing to do here!");
            return w_2.D(ResultCode.SUCCESSFUL);
        }

        return w_2.<Pair<ResultCode, SessionResponseTokenJson>>l(em -> {

            // token format: <version>$<base64 json>
            final String[] splitSessionResponseToken = params.sessionResponseToken.split("\\$");
            // The split pattern escapes "$" because split takes a regular expression. The version
            // is checked before the length. "2$abc" gives UNKNOWN_ERROR, and so does an empty
            // token. "1" with no separator passes here and fails the next check with
            // INVALID_SESSION_RESPONSE_TOKEN.
            if (!"1".equals(splitSessionResponseToken[0])) {
                Plop.e("Unsupported SessionResponseToken version! Check that you are using latest SDK version!");
                em.onSuccess(new Pair<>(ResultCode.UNKNOWN_ERROR, null));
                return;
            }

            if (splitSessionResponseToken.length < 2) {
                Plop.e("Invalid SessionResponseToken! Please provide SessionResponseToken from the backend.");
                em.onSuccess(new Pair<>(ResultCode.INVALID_SESSION_RESPONSE_TOKEN, null));
                return;
            }

            final byte[] sessionResponseTokenData;
            try {
                // Only the second segment is decoded, so anything after a further "$" is dropped.
                // Malformed Base64 raises IllegalArgumentException, which becomes
                // INVALID_SESSION_RESPONSE_TOKEN.
                sessionResponseTokenData = Base64.decode(splitSessionResponseToken[1], Base64.DEFAULT);
            } catch (IllegalArgumentException iae) {
                Plop.e(iae, "Could not decode the SessionResponseToken!");
                em.onSuccess(new Pair<>(ResultCode.INVALID_SESSION_RESPONSE_TOKEN, null));
                return;
            }
            // The decoded bytes are turned into text with the platform default charset.
            final String sessionResponseTokenJson = new String(sessionResponseTokenData);

            final SessionResponseTokenJson sessionResponse;
            try {
                sessionResponse = new f_2().i(sessionResponseTokenJson, SessionResponseTokenJson.class);
                // A null parse result, or one without clearTextMessage, is treated the same as a
                // syntax error: INVALID_SESSION_RESPONSE_TOKEN with no payload.
                if (sessionResponse == null || sessionResponse.clearTextMessage == null) {
                    Plop.e("Invalid SessionResponseToken! Please provide SessionResponseToken from the backend.");
                    em.onSuccess(new Pair<>(ResultCode.INVALID_SESSION_RESPONSE_TOKEN, null));
                    return;
                }
            } catch (JsonSyntaxException jse) {
                Plop.e(jse, "Could not parse the SessionResponseToken!");
                em.onSuccess(new Pair<>(ResultCode.INVALID_SESSION_RESPONSE_TOKEN, null));
                return;
            }
            em.onSuccess(new Pair<>(ResultCode.SUCCESSFUL, sessionResponse));
        }).y((g_2<Pair<ResultCode, SessionResponseTokenJson>, a0_2<ResultCode>>) pair -> {
            // A failure code from the first stage becomes the final result unchanged, so a bad
            // token leaves the prefs, the credentials and the client untouched.
            final ResultCode resultCode = pair.first;
            if (!resultCode.isSuccessful()) {
                return w_2.D(resultCode);
            }

            final SessionResponseTokenJson sessionResponse = pair.second;
            // The same null check is repeated here before any clearTextMessage field is read.
            if (sessionResponse.clearTextMessage == null) {
                return w_2.D(ResultCode.INVALID_SESSION_RESPONSE_TOKEN);
            }

            final String baseUrl = String.format("%s%s", "https://", sessionResponse.clearTextMessage.url);
            credentialStore.putSecureString(SecurePrefs.SecureKey.API_KEY, sessionResponse.clearTextMessage.apiKey);
            credentialStore.putSecureString(SecurePrefs.SecureKey.SECRET_KEY, sessionResponse.clearTextMessage.secretKey);

            apiClient.setAuthentication(sessionResponse.clearTextMessage.apiKey, sessionResponse.clearTextMessage.secretKey);
            session.setValue(KaasPrefs.PrefKey.BASE_URL, baseUrl);
            apiClient.baseUrl(baseUrl);

            Plop.d("SDK session configured with backend: %s", baseUrl);

            session.setValue(KaasPrefs.PrefKey.MIDDLEWARE_PUBLIC, sessionResponse.backendPublicKey);

            // The flag is written only after the credentials, base URL and public key have been
            // stored, so it marks a session whose settings are all in place.
            session.enable(KaasPrefs.PrefKey.SESSION_OPEN);
            return w_2.D(ResultCode.SUCCESSFUL);
        });
    }

    /**
     * Wraps the raw token. Instances come only from of(), which does not check its argument. A
     * null token throws NullPointerException at the split in the first stage.
     */
    public static final class Params {

        private final String sessionResponseToken;

        private Params(final String params) {
            sessionResponseToken = params;
        }

        public static Params of(final String params) {
            return new Params(params);
        }

        @Override
        public final String toString() {
            return "Params{" +
                    "sessionResponseToken='" + sessionResponseToken + '\'' +
                    '}';
        }
    }
}
