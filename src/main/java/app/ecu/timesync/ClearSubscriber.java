/*
 * Passed with the two-minute limit in AuthErrorHandler.retryOnError, so c runs
 * cancelAuthentication on the controller that made the request.
 */
package app.ecu.timesync;

import auth.UserAuthenticationController;

import yu.b_2;

public final class ClearSubscriber implements yu.a_2 {
    private final UserAuthenticationController sessionService;

    public ClearSubscriber(UserAuthenticationController sessionService) {
        this.sessionService = sessionService;

    }

    @Override
    public void c(b_2 disposable) {
        // Cancellation goes through disposeSession with the held controller.
        AuthErrorHandler.disposeSession(sessionService, disposable);
    }
}
