package app.ecu.timesync;

import auth.UserAuthenticationController;

import ho.g_2;

/**
 * The filter step of AuthErrorHandler. It checks with the given session controller.
 */
public final class AuthErrorFallback implements g_2<Throwable, yu.a_2<Throwable>> {

    private final UserAuthenticationController sessionService;

    public AuthErrorFallback(UserAuthenticationController sessionService) {
        this.sessionService = sessionService;
    }

    @Override
    public yu.a_2<Throwable> apply(Throwable throwable) {
        return AuthErrorHandler.handleAuthError(sessionService, throwable);
    }
}
