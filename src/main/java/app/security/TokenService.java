package app.security;

import do_.w_2;

/**
 * Requests go out through sendRequest, and device replies arrive separately from observeResponses.
 */
public interface TokenService {

    /**
     * Sends request to security device
     */
    w_2<app.security.OperationResult> sendRequest(app.security.ByteArrayPayload parcelable);

    /**
     * @return - an observable which emits {@link app.security.KeyBytes} message values
     */
    do_.g_2<app.security.KeyBytes> observeResponses();
}
