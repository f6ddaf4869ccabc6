package app.ecu.timesync;

import auth.UserAuthenticationController;

import ho.g_2;

/**
 * The retry step of AuthErrorHandler. It asks the held handler to retry, with a null controller.
 */
public final class AuthErrorRetry implements g_2<Throwable, yu.a_2<?>> {

    public final AuthErrorHandler handler;

    public AuthErrorRetry(AuthErrorHandler handler, UserAuthenticationController sessionService) {
        this.handler = handler;
    }

    @Override
    public yu.a_2<?> apply(Throwable throwable) {
        return AuthErrorHandler.retryAuthError(this.handler, null, throwable);
    }
}
