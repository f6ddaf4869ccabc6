package app.ecu.timesync;

import auth.UserAuthenticationController;

import ho.g_2;

/**
 * The filter step of AuthErrorHandler. It always checks with a null controller.
 */
public final class AuthErrorFallback implements g_2<Throwable, yu.a_2<Throwable>> {

    public AuthErrorFallback(UserAuthenticationController sessionService) {
    }

    @Override
    public yu.a_2<Throwable> apply(Throwable throwable) {
        return AuthErrorHandler.handleAuthError(null, throwable);
    }
}
