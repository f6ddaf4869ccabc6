package auth;

import ble.RequestContext;

import do_.w_2;

/**
 * Opens the key protocol over a car's new connection; reset makes the next connection start afresh.
 */
public interface Authenticator {

    w_2<Result> authenticate(RequestContext context);

    void reset();

    interface Result {
        boolean isSuccessful();
    }
}
