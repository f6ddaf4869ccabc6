package app.keys;

import da.RecoveryCallbacks;

import yu.a_2;
import yu.b_2;

public final class CompletionCallback implements a_2 {

    private final RecoveryCallbacks recoveryCallbacks;

    public CompletionCallback(RecoveryCallbacks recoveryCallbacks) {
        this.recoveryCallbacks = recoveryCallbacks;
    }

    @Override
    public final void c(b_2 subscriber) {
        // Callbacks are kept and handed on to run on completion.
        SessionTokenErrorHandler.onSuccess(recoveryCallbacks, subscriber);
    }

}
