package app.ecu.timesync;

import auth.UserAuthenticationController;

import ho.g_2;

/**
 * The filter step of LegacyAuthErrorHandler. It always checks with a null controller.
 */
public final class AuthFailureMapper implements g_2<Throwable, yu.a_2<Throwable>> {
    public AuthFailureMapper(UserAuthenticationController sessionService) {

    }

    @Override
    public yu.a_2<Throwable> apply(Throwable throwable) {
        return LegacyAuthErrorHandler.checkAuthError(null, throwable);
    }
}
