package app.ecu.timesync;

import auth.UserAuthenticationController;

import yu.b_2;

public final class ClearSubscriber implements yu.a_2 {
    public ClearSubscriber(UserAuthenticationController sessionService) {

    }

    @Override
    public void c(b_2 disposable) {
        // Cancellation goes through disposeSession with a null controller.
        AuthErrorHandler.disposeSession(null, disposable);
    }
}
