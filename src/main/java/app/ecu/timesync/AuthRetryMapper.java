/*
 * Binds a LegacyAuthErrorHandler and its controller so that apply runs that handler's retry
 * through handleAuthError. That call requests user authentication and yields T(true) or H of the
 * throwable.
 */
package app.ecu.timesync;

import auth.UserAuthenticationController;

import ho.g_2;

public final class AuthRetryMapper implements g_2<Throwable, yu.a_2<?>> {
    public final LegacyAuthErrorHandler handler;

    private final UserAuthenticationController sessionService;

    public AuthRetryMapper(LegacyAuthErrorHandler handler, UserAuthenticationController sessionService) {
        this.handler = handler;
        this.sessionService = sessionService;

    }

    @Override
    public yu.a_2<?> apply(Throwable throwable) {
        return LegacyAuthErrorHandler.handleAuthError(this.handler, this.sessionService, throwable);
    }
}
