package app.security;

import do_.w_2;

import entity.Item;

/**
 * Results come back as w_2 values instead of blocking. Status updates are emitted separately
 * through observeStatus.
 */
public interface SecurityController {

    /**
     * Each result enum counts only SUCCESSFUL as success. Every other constant names a failure
     * reason.
     */
    enum FingerprintResult {
        SUCCESSFUL, REQUIRES_FINGERPRINT_PERMISSION, NO_SECURE_LOCK_SCREEN, NO_ENROLLED_FINGERPRINTS, ERROR_NOT_HARDWARE_BACKED;

        public boolean isSuccessful() {
            return this.equals(SUCCESSFUL);
        }
    }

    enum SessionResult {
        SUCCESSFUL, TLS_SESSION_CLOSED, ERROR_UNKNOWN;

        public boolean isSuccessful() {
            return this.equals(SUCCESSFUL);
        }
    }

    enum TlsResult {
        SUCCESSFUL, INVALID_KEY, TLS_ALERT, ERROR_UNKNOWN;

        public boolean isSuccessful() {
            return this.equals(SUCCESSFUL);
        }
    }

    /**
     * @return - a {@link w_2} emitting a {@link FingerprintResult} which
     * indicates the fingerprint state
     */
    w_2<FingerprintResult> fetchChallenge(boolean shouldGenerateKeys);

    void reset();

    /**
     * @param tokenService - the device which provides the TLS tokens
     * @return - a {@link w_2} emitting a {@link TlsResult} which
     * indicates the status of the TLS operation.
     */
    w_2<TlsResult> authenticate(TokenService tokenService, Item item, boolean securityTokenCacheEnabled);

    /**
     * Processes received TLS data
     */
    w_2<SessionResult> processTlsData(byte[] tlsToken);

    w_2<String> getAuthToken(boolean reAuth);

    w_2<Boolean> verifySignature(byte[] challengeGuid, byte[] authKey, byte[] timeNonce);

    /**
     * @return - an observable which emits {@link ChallengeBytes} values
     */
    do_.g_2<ChallengeBytes> observeStatus();

    void release();
}
