/*
 * Implements the executor contract with no I/O: execute ignores both arguments and passes
 * ResponseStatus.SUCCESSFUL to w_2.D.
 */
package app.ble.response;

import do_.w_2;

import status.ResponseStatus;

public final class ImmediateSuccess implements ResponseExecutorContract {
    @Override
    public final w_2<ResponseStatus> execute(int timeout, byte[] data) {
        return w_2.D(ResponseStatus.SUCCESSFUL);
    }
}
