/*
 * Handles errors from TLS authentication. apply passes each throwable through AuthFailureMapper,
 * which lets only the two UserNotAuthenticatedException types through with T. It then goes through
 * AuthRetryMapper, which calls retryOnError on this instance. retryOnError requests user
 * authentication with a two-minute limit and can cancel it through SessionClearSubscriber. It maps
 * the Boolean outcome to T(true) or to H of the original error.
 */
package app.ecu.timesync;

import android.security.keystore.UserNotAuthenticatedException;

import com.solraria.kaas.logging.Plop;

import auth.UserAuthenticationController;

import ho.g_2;

import java.util.concurrent.TimeUnit;

import yu.b_2;

final class LegacyAuthErrorHandler implements g_2<do_.g_2<Throwable>, yu.a_2> {
    private final UserAuthenticationController sessionService;

    LegacyAuthErrorHandler(UserAuthenticationController sessionService) {
        this.sessionService = sessionService;
    }

    /**
     * Cancels the pending authentication request; SessionClearSubscriber's c method calls this.
     */
    public static void clearSession(UserAuthenticationController sessionService, b_2 disposable) {
        sessionService.cancelAuthentication();
    }

    @Override
    public yu.a_2 apply(do_.g_2<Throwable> throwableFlowable) {
        return throwableFlowable
                // Lets only user authentication errors through
                .L(new AuthFailureMapper(sessionService))
                // Retries
                .L(new AuthRetryMapper(this, sessionService));
    }

    private yu.a_2 retryOnError(UserAuthenticationController sessionService, Throwable throwable) {
        return sessionService.requestAuthentication()
                .u0(2, TimeUnit.MINUTES, new SessionClearSubscriber(sessionService))
                .L(success -> mapRetryResult(throwable, (Boolean) success));
    }

    public static yu.a_2 handleAuthError(LegacyAuthErrorHandler handler, UserAuthenticationController sessionService,
                                         Throwable throwable) {
        return handler.retryOnError(sessionService, throwable);
    }

    public static yu.a_2<Throwable> checkAuthError(UserAuthenticationController sessionService, Throwable t) {
        return handleUserAuthError(sessionService, t);
    }

    /**
     * Each exception type is checked separately, but both get the same treatment: logged with H
     * when the controller is null, T otherwise. Any other throwable gives H.
     */
    private static yu.a_2<Throwable> handleUserAuthError(UserAuthenticationController sessionService, Throwable t) {
        if (t instanceof UserNotAuthenticatedException) {
            if (sessionService == null) {
                Plop.e(t, "No implementation from UserAuthenticationController` provided");
                return do_.g_2.H(t);
            }
            return do_.g_2.T(t);
        }
        if (t instanceof com.solraria.kaas.core.security.exception.UserNotAuthenticatedException) {
            if (sessionService == null) {
                Plop.e(t, "No implementation from UserAuthenticationController` provided");
                return do_.g_2.H(t);
            }
            return do_.g_2.T(t);
        }

        return do_.g_2.H(t);
    }

    /**
     * Example: true gives T(true); false gives H with the throwable that started the retry, so the
     * caller sees the original authentication error.
     */
    private static yu.a_2 mapRetryResult(Throwable throwable, Boolean success) {
        if (success) {
            return do_.g_2.T(true);
        } else {
            return do_.g_2.H(throwable);
        }
    }
}
