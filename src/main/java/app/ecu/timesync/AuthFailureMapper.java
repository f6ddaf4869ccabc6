/*
 * Wraps LegacyAuthErrorHandler.checkAuthError as a g_2 function, binding the controller given at
 * construction so apply needs only the throwable.
 */
package app.ecu.timesync;

import auth.UserAuthenticationController;

import ho.g_2;

/**
 * The filter step of LegacyAuthErrorHandler. It checks with the given controller.
 */
public final class AuthFailureMapper implements g_2<Throwable, yu.a_2<Throwable>> {
    private final UserAuthenticationController sessionService;

    public AuthFailureMapper(UserAuthenticationController sessionService) {
        this.sessionService = sessionService;

    }

    @Override
    public yu.a_2<Throwable> apply(Throwable throwable) {
        // A null controller is passed on as is; checkAuthError logs it and returns H.
        return LegacyAuthErrorHandler.checkAuthError(sessionService, throwable);
    }
}
