package task;

import auth.Authenticator;

import ble.RequestContext;

import do_.w_2;

/**
 * What runs over a car's new connection before it counts as connected (the time and ECU message sync and the TLS
 * session): the connection runs it as its authenticator, and releases it when the connection is closed.
 */
public interface SessionTask extends Authenticator {

    w_2<Result> execute(RequestContext context);

    void release();

    @Override
    default w_2<Authenticator.Result> authenticate(RequestContext context) {
        return execute(context).E(result -> result);
    }

    @Override
    default void reset() {
        release();
    }

    enum Result implements Authenticator.Result {
        SUCCESSFUL, AUTHENTICATION_FAILED, ERROR_UNKNOWN;

        @Override
        public boolean isSuccessful() {
            return this == SUCCESSFUL;
        }
    }
}
