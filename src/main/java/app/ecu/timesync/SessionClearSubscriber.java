package app.ecu.timesync;

import auth.UserAuthenticationController;

import yu.b_2;

public final class SessionClearSubscriber implements yu.a_2 {

    public SessionClearSubscriber(UserAuthenticationController sessionService) {

    }

    @Override
    public void c(b_2 subscriber) {
        // Cancellation goes through clearSession with a null controller.
        LegacyAuthErrorHandler.clearSession(null, subscriber);
    }
}
