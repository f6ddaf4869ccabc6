/*
 * Passed with the two-minute limit in LegacyAuthErrorHandler.retryOnError, so c cancels the
 * authentication request on the controller that made it.
 */
package app.ecu.timesync;

import auth.UserAuthenticationController;

import yu.b_2;

public final class SessionClearSubscriber implements yu.a_2 {

    private final UserAuthenticationController sessionService;

    public SessionClearSubscriber(UserAuthenticationController sessionService) {
        this.sessionService = sessionService;

    }

    @Override
    public void c(b_2 subscriber) {
        // Cancellation goes through clearSession with the held controller.
        LegacyAuthErrorHandler.clearSession(sessionService, subscriber);
    }
}
