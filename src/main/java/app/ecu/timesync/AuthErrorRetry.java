package app.ecu.timesync;

import auth.UserAuthenticationController;

import ho.g_2;

/**
 * The retry step of AuthErrorHandler. It asks the held handler to retry, with the held controller.
 */
public final class AuthErrorRetry implements g_2<Throwable, yu.a_2<?>> {

    public final AuthErrorHandler handler;

    private final UserAuthenticationController sessionService;

    public AuthErrorRetry(AuthErrorHandler handler, UserAuthenticationController sessionService) {
        this.handler = handler;
        this.sessionService = sessionService;
    }

    @Override
    public yu.a_2<?> apply(Throwable throwable) {
        return AuthErrorHandler.retryAuthError(this.handler, this.sessionService, throwable);
    }
}
