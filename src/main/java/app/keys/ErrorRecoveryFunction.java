package app.keys;

import da.RecoveryCallbacks;

import ho.g_2;

public final class ErrorRecoveryFunction implements g_2 {

    public ErrorRecoveryFunction(RecoveryCallbacks recoveryCallbacks) {

    }

    @Override
    public final Object apply(Object error) {
        // Callbacks are not kept, and null makes every error pass through unchanged.
        return SessionTokenErrorHandler.onError(null, (Throwable) error);
    }
}
