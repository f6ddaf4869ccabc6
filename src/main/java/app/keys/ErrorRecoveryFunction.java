/*
 * Adapts SessionTokenErrorHandler.onError to the g_2 apply signature, casting each incoming object
 * to Throwable so recovery uses the callbacks given at construction.
 */
package app.keys;

import da.RecoveryCallbacks;

import ho.g_2;

public final class ErrorRecoveryFunction implements g_2 {

    private final RecoveryCallbacks recoveryCallbacks;

    public ErrorRecoveryFunction(RecoveryCallbacks recoveryCallbacks) {
        this.recoveryCallbacks = recoveryCallbacks;
    }

    @Override
    public final Object apply(Object error) {
        // Without callbacks every error passes through unchanged.
        return SessionTokenErrorHandler.onError(recoveryCallbacks, (Throwable) error);
    }
}
