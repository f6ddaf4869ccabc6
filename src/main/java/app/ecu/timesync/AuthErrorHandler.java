/*
 * Handles errors from TLS authentication. apply passes each throwable first through
 * AuthErrorFallback, which calls checkAuthError, then through AuthErrorRetry, which calls
 * retryOnError on this same instance. checkAuthError returns T for the two
 * UserNotAuthenticatedException types and H for everything else. retryOnError requests user
 * authentication with a two-minute limit and turns the Boolean outcome into T(true) or H of the
 * original error. The helper classes reach the private methods through the public static wrappers.
 */
package app.ecu.timesync;

import android.security.keystore.UserNotAuthenticatedException;

import com.solraria.kaas.logging.Plop;

import auth.UserAuthenticationController;

import ho.g_2;

import java.util.concurrent.TimeUnit;

import yu.b_2;

final class AuthErrorHandler implements g_2<do_.g_2<Throwable>, yu.a_2> {

    private final UserAuthenticationController sessionService;

    AuthErrorHandler(UserAuthenticationController sessionService) {
        this.sessionService = sessionService;
    }

    public static void disposeSession(UserAuthenticationController sessionService, b_2 disposable) {
        sessionService.cancelAuthentication();
    }

    @Override
    public yu.a_2 apply(do_.g_2<Throwable> throwableFlowable) {
        return throwableFlowable
                // Lets only user authentication errors through
                .L(new AuthErrorFallback(sessionService))
                // Retries
                .L(new AuthErrorRetry(this, sessionService));
    }

    /**
     * u0 gets a two-minute limit and a ClearSubscriber, whose c method calls cancelAuthentication
     * on this controller; the Boolean then goes to mapRetryResult.
     */
    private yu.a_2 retryOnError(UserAuthenticationController sessionService, Throwable throwable) {
        return sessionService.requestAuthentication()
                .u0(2, TimeUnit.MINUTES, new ClearSubscriber(sessionService))
                .L(success -> mapRetryResult(throwable, (Boolean) success));
    }

    private static yu.a_2 mapRetryResult(Throwable throwable, Boolean success) {
        if (success) {
            return do_.g_2.T(true);
        } else {
            return do_.g_2.H(throwable);
        }
    }

    /**
     * A null controller is logged and gets H like any other error, because retryOnError would call
     * requestAuthentication on it.
     */
    private static yu.a_2<Throwable> checkAuthError(UserAuthenticationController sessionService, Throwable t) {
        if (t instanceof UserNotAuthenticatedException
                || t instanceof com.solraria.kaas.core.security.exception.UserNotAuthenticatedException) {

            if (sessionService == null) {
                Plop.e(t, "No implementation from UserAuthenticationController` provided");
                return do_.g_2.H(t);
            }

            return do_.g_2.T(t);
        }

        return do_.g_2.H(t);
    }

    public static yu.a_2 retryAuthError(AuthErrorHandler handler, UserAuthenticationController sessionService,
                                        Throwable throwable) {
        return handler.retryOnError(sessionService, throwable);
    }

    public static yu.a_2<Throwable> handleAuthError(UserAuthenticationController sessionService, Throwable throwable) {
        return checkAuthError(sessionService, throwable);
    }
}
