/*
 * Every call except authenticate goes straight to the single SecurityCore this instance owns, so
 * reset, release and the status stream all act on the same core state. authenticate alone wraps
 * the core's handshake stream in a timeout and a retry schedule, both built from constructor
 * values that stay fixed for the instance's life.
 */
package app.controller;

import android.content.Context;

import app.security.ChallengeBytes;
import app.security.SecurityController;
import app.security.TokenService;

import do_.g_2;
import do_.w_2;

import entity.Item;

import io.reactivex.Flowable;

import java.util.concurrent.TimeUnit;

import w9.SecurityCore;

/**
 * The key SDK's security controller over the native security core (its stand-in, {@link SecurityCore}): the TLS
 * handshake with the car is bounded by the configured timeout and a failed one is tried again up to maxAttempts
 * times, each after the retry delay plus the backoff per attempt already made.
 */
public final class SecurityControllerImpl implements SecurityController {

    private final SecurityCore core = new SecurityCore();
    private final int tlsHandshakeTimeout;
    private final TimeUnit tlsHandshakeUnit;
    private final int maxAttempts;
    private final long retryDelayMillis;
    private final long backoffMillis;

    public SecurityControllerImpl(Context context, int tlsHandshakeTimeout, TimeUnit tlsHandshakeUnit, int maxAttempts,
                                  int retryDelay, TimeUnit retryDelayUnit, int backoff, TimeUnit backoffUnit) {
        this.tlsHandshakeTimeout = tlsHandshakeTimeout;
        this.tlsHandshakeUnit = tlsHandshakeUnit;
        this.maxAttempts = maxAttempts;
        // Both delays are kept in milliseconds so the retry schedule can add them; for example 2
        // SECONDS becomes 2000.
        this.retryDelayMillis = retryDelayUnit.toMillis(retryDelay);
        this.backoffMillis = backoffUnit.toMillis(backoff);
    }

    @Override
    public w_2<FingerprintResult> fetchChallenge(boolean shouldGenerateKeys) {
        return core.fetchChallenge(shouldGenerateKeys);
    }

    @Override
    public void reset() {
        core.reset();
    }

    @Override
    public w_2<TlsResult> authenticate(TokenService tokenService, Item item, boolean securityTokenCacheEnabled) {
        // The timeout comes before retryWhen, so each new subscription gets its own time limit and
        // a timeout counts as a failure to retry. Each error is zipped with the next number from 1
        // to maxAttempts+1. With maxAttempts 3, delay 1000 ms and backoff 500 ms, the waits are
        // 1000, 1500 and 2000 ms, and the fourth error is passed on. With maxAttempts 0 the first
        // error is passed on at once.
        return w_2.of(core.authenticate(tokenService, item, securityTokenCacheEnabled)
                .timeout(tlsHandshakeTimeout, tlsHandshakeUnit)
                .retryWhen(errors -> errors
                        .zipWith(Flowable.range(1, maxAttempts + 1), (error, attempt) -> attempt > maxAttempts
                                ? Flowable.<Long>error(error)
                                : Flowable.timer(retryDelayMillis + backoffMillis * (attempt - 1), TimeUnit.MILLISECONDS))
                        .flatMap(wait -> wait)));
    }

    @Override
    public w_2<SessionResult> processTlsData(byte[] tlsToken) {
        return core.processTlsData(tlsToken);
    }

    @Override
    public w_2<String> getAuthToken(boolean reAuth) {
        return core.getAuthToken(reAuth);
    }

    @Override
    public w_2<Boolean> verifySignature(byte[] challengeGuid, byte[] authKey, byte[] timeNonce) {
        return core.verifySignature(challengeGuid, authKey, timeNonce);
    }

    @Override
    public g_2<ChallengeBytes> observeStatus() {
        return core.observeStatus();
    }

    @Override
    public void release() {
        core.release();
    }
}
