/*
 * Checks one virtual key's signature. It decodes the stored middleware public key and the key's
 * Base64 signature, rebuilds the signed bytes with GetVirtualKeys.buildSignedPayload, and asks the
 * SecurityController to verify them. A true result passes the key on, and false becomes a
 * SecurityException.
 */
package app.keys;

import android.util.Base64;

import app.security.SecurityController;
import app.prefs.KaasPrefs;

import do_.w_2;

import ho.g_2;

final class VirtualKeyVerifier implements g_2 {

    private KaasPrefs sessionState;
    private SecurityController verifier;

    VirtualKeyVerifier(KaasPrefs sessionState, SecurityController verifier) {
        super();
        this.sessionState = sessionState;
        this.verifier = verifier;
    }

    /**
     * b is unboxed, so a null verification result would throw NullPointerException.
     */
    private static do_.a0_2 toVerifiedKey(entity.Item virtualKey, Boolean b) {
        return (b ?
                w_2.D(virtualKey) :
                w_2.v(new com.solraria.kaas.core.security.exception.SecurityException("Invalid virtual key signature")));
    }

    @Override
    public final Object apply(Object t) {
        entity.Item k = (entity.Item) t;

        // A malformed stored key or signature makes Base64.decode throw IllegalArgumentException
        // before any verification runs.
        byte[] ppk = Base64.decode(sessionState.getValue(KaasPrefs.PrefKey.MIDDLEWARE_PUBLIC, null), Base64.DEFAULT);
        byte[] signedData = GetVirtualKeys.buildSignedPayload(k);
        byte[] signed = Base64.decode(k.getSignature(), Base64.DEFAULT);
        return verifier.
                verifySignature(ppk,
                        signedData,
                        signed)
                .y(valid -> {
                    return toVerifiedKey(k, (Boolean) valid);
                })
                .V();

    }
}
