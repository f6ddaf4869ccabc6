package app.keys;

import da.RecoveryCallbacks;

import yu.a_2;
import yu.b_2;

public final class CompletionCallback implements a_2 {

    public CompletionCallback(RecoveryCallbacks recoveryCallbacks) {

    }

    @Override
    public final void c(b_2 subscriber) {
        // Callbacks are not kept, so no callback runs on completion.
        SessionTokenErrorHandler.onSuccess(null, subscriber);
    }

}
