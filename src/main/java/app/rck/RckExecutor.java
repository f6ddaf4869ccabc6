package app.rck;

import app.ble.response.ResponseExecutorContract;

import do_.w_2;

import status.ResponseStatus;

/**
 * The executor for a first-generation remote cloud key (RCK). It holds no link to the car's security core, so a
 * command sent through it is refused rather than reported done.
 */
public final class RckExecutor implements ResponseExecutorContract {

    @Override
    public w_2<ResponseStatus> execute(int timeout, byte[] data) {
        return w_2.v(new UnsupportedOperationException("RCK commands are not sent over this connection"));
    }
}
