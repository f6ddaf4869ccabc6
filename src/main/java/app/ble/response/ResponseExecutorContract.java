/*
 * Single-method contract: a timeout and request bytes yield a w_2 of ResponseStatus.
 */
package app.ble.response;

import do_.w_2;

import status.ResponseStatus;

public interface ResponseExecutorContract {
    w_2<ResponseStatus> execute(int timeout, byte[] data);
}
