/*
 * Turns token-flow errors into recovery requests through optional RecoveryCallbacks. apply maps
 * each error with ErrorRecoveryFunction and passes u0 a two-minute span plus a CompletionCallback;
 * both adapters call back here, into handleError and invokeSuccess. A user-not-authenticated error
 * asks the callbacks for authentication and a missing secure lock screen asks for lock screen
 * setup. Any other error, or any error when callbacks are null, is re-raised unchanged.
 */
package app.keys;

import androidx.annotation.NonNull;

import com.solraria.kaas.core.security.exception.NoSecureLockScreenException;
import com.solraria.kaas.core.security.exception.UserNotAuthenticatedException;
import com.solraria.kaas.logging.Plop;

import da.RecoveryCallbacks;

import ho.g_2;

import java.util.concurrent.TimeUnit;

import yu.a_2;
import yu.b_2;

final class SessionTokenErrorHandler implements g_2 {

    private final RecoveryCallbacks recoveryCallbacks;

    SessionTokenErrorHandler(RecoveryCallbacks recoveryCallbacks) {
        this.recoveryCallbacks = recoveryCallbacks;
    }

    @Override
    public final Object apply(@NonNull Object errors) {
        // The stored callbacks drive recovery; without them each error is re-emitted as it is.
        return ((do_.g_2) errors).L(new ErrorRecoveryFunction(recoveryCallbacks))
                .u0(2L, TimeUnit.MINUTES, new CompletionCallback(recoveryCallbacks));
    }

    public static void onSuccess(RecoveryCallbacks recoveryCallbacks, b_2 subscriber) {
        invokeSuccess(recoveryCallbacks, subscriber);
    }

    public static a_2 onError(RecoveryCallbacks recoveryCallbacks, Throwable error) {
        return handleError(recoveryCallbacks, error);
    }

    private static void invokeSuccess(RecoveryCallbacks callbacks, b_2 subscriber) {

        if (callbacks != null) {
            // The completion path only calls onTimeout, and nothing happens when callbacks are
            // null.
            callbacks.onTimeout();
        }
    }

    @NonNull
    private static a_2 handleError(RecoveryCallbacks callbacks, Throwable error) {

        if (callbacks == null) {
            return do_.g_2.H(error);
        }

        // The first matching instanceof check wins; exceptions of neither type fall through to be
        // re-raised.
        if (error instanceof UserNotAuthenticatedException) {
            Plop.w("Request for user authentication");
            return callbacks.requestUserAuthentication();
        }

        if (error instanceof NoSecureLockScreenException) {
            Plop.w("Request for user to setup lock screen");
            return callbacks.requestLockScreenSetup();
        }

        return do_.g_2.H(error);
    }
}
