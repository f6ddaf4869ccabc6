/*
 * Builds a session token request string from keys held by the security controller and an optional
 * push token. A fetched challenge must succeed before a builder is made. The online key is then
 * always fetched, the offline key only when the force flag is true, and the push token only when
 * the push provider is enabled. Each step fills one field of a shared SessionTokenBuilder, which
 * finally serializes everything to a versioned, Base64-encoded JSON payload.
 */
package app.keys;

import android.os.Build;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solraria.kaas.library.internal.session.SessionRequestTokenJson;

import da.SessionTokenRequest;

import do_.a0_2;
import do_.w_2;

import java.nio.charset.StandardCharsets;
import java.security.KeyStoreException;

import app.security.SecurityController;

import push.PushTokenProvider;

import task.Executor;
import w9.Sdk;

import wj.f_2;

import execution.ExecutionContext;

public class GetSessionTokenRequest extends BaseOperation {

    private final PushTokenProvider pushTokenProvider;
    private final SecurityController keystoreProvider;

    GetSessionTokenRequest(ExecutionContext context,
                           Executor.Options config,
                           @NonNull PushTokenProvider pushTokenProvider,
                           @NonNull SecurityController keystoreProvider) {
        super(context);
        this.pushTokenProvider = pushTokenProvider;
        this.keystoreProvider = keystoreProvider;

        Sdk.shared.getUserAuthenticationController();
    }

    @NonNull
    @Override
    protected final String tag() {
        return "GetSessionToken";
    }

    @NonNull
    @Override
    protected final w_2 createSingle(@Nullable Object forceRecheck) {
        // Only Boolean.TRUE yields true here; null and FALSE both become false.
        return getSessionToken(Boolean.TRUE.equals((Boolean) forceRecheck));
    }

    protected final w_2<SessionTokenRequest> getSessionToken(@Nullable Boolean forceRecheck) {

        w_2<SessionTokenBuilder> tokenBuilder = keystoreProvider
                .fetchChallenge(forceRecheck)
                .E(result -> createTokenBuilder(result))
                .y(builder -> fetchOnlineKey(keystoreProvider, builder));
        // The same flag decides whether the offline key is fetched.
        boolean force = forceRecheck;

        // The handler gets null callbacks, so its handleError re-raises every error through g_2.H
        // instead of asking for user authentication or a lock screen.
        return tokenBuilder
                .y(builder -> fetchOfflineKey(force, keystoreProvider, builder))
                .y(builder -> attachPushToken(builder))
                .M(new SessionTokenErrorHandler(null))
                .E(SessionTokenBuilder::build);
    }

    private SessionTokenBuilder createTokenBuilder(@NonNull SecurityController.FingerprintResult result) throws KeyStoreException{
        // A failed challenge stops the chain with KeyStoreException before any key is requested.
        if (!result.isSuccessful())
            throw new KeyStoreException("Keystore not initialized");

        return new SessionTokenBuilder();
    }

    @NonNull
    private a0_2<SessionTokenBuilder> attachPushToken(@NonNull SessionTokenBuilder builder) {
        // When push is disabled the builder passes on with pushToken left null.
        if (pushTokenProvider.isEnabled()) {
            return pushTokenProvider.getToken()
                    .y(s -> withPushToken(builder, s));
        }
        return w_2.D(builder);
    }

    @NonNull
    private static a0_2<SessionTokenBuilder> fetchOnlineKey(@NonNull SecurityController controller, @NonNull SessionTokenBuilder builder) {
        // The true argument selects the online key; fetchOfflineKey passes false.
        return controller.getAuthToken(true)
                .E(s -> withOnlineKey(builder, s));
    }

    @NonNull
    private static a0_2<SessionTokenBuilder> fetchOfflineKey(boolean includeOffline,
                                        @NonNull SecurityController controller,
                                        @NonNull SessionTokenBuilder builder) {
        // Without the flag, offlineKey keeps its field initializer and no second getAuthToken call
        // is made.
        if (!includeOffline) {
            return w_2.D(builder);
        }

        return controller.getAuthToken(false)
                .E(s -> withOfflineKey(builder, s));
    }

    @NonNull
    private static SessionTokenBuilder withOnlineKey(@NonNull SessionTokenBuilder builder, String s) {
        builder.onlineKey = s;
        return builder;
    }


    @NonNull
    private static SessionTokenBuilder withOfflineKey(@NonNull SessionTokenBuilder builder, String s) {
        builder.offlineKey = s;
        return builder;
    }

    @NonNull
    private static a0_2<SessionTokenBuilder> withPushToken(@NonNull SessionTokenBuilder builder, String s) {
        builder.pushToken = s;
        return w_2.D(builder);
    }

    /**
     * Mutable, non-static inner holder. Each with* helper sets one field and returns the same
     * instance, so the chain carries a single builder from start to build.
     */
    final class SessionTokenBuilder {
        private String onlineKey;
        private String pushToken;
        private String offlineKey = "";

        private SessionTokenBuilder() {
        }

        /**
         * The request carries exactly the string produced by toString.
         */
        @NonNull
        final SessionTokenRequest build() {
            return new SessionTokenRequest(toString());
        }

        @NonNull
        @Override
        public final String toString() {
            SessionRequestTokenJson json = new SessionRequestTokenJson();
            json.version = 1;
            json.offlinePublicKey = offlineKey;
            json.onlinePublicKey = onlineKey;
            json.phoneBrand = Build.BRAND;
            json.phoneModel = Build.MODEL;
            json.phoneOS = "Android";
            json.phoneOSVersion = Integer.toString(Build.VERSION.SDK_INT);
            json.sdkVersion = "1.2.4";
            json.pushProviderToken = pushToken;
            // The result is the version digit, a dollar sign, then the Base64 of the UTF-8 bytes
            // from f_2's q over the JSON object. Base64.DEFAULT inserts line breaks into longer
            // output, so the string can contain newlines.
            return String.format("%s%s%s", new Object[]{
                    String.valueOf(1),
                    "$",
                    Base64.encodeToString(new f_2().q(json).getBytes(StandardCharsets.UTF_8), Base64.DEFAULT)
            });
        }

    }

}
