/*
 * Chooses a response executor from the module type of the entity.Item it receives, then runs that
 * executor with the timeout and payload fixed at construction and returns its result. SendCommand
 * builds one per send, with a one-byte command payload.
 */
package app.keys;

import app.ble.response.ResponseExecutor;
import app.ble.response.ImmediateSuccess;
import app.ble.response.ResponseExecutorAlt;
import app.ble.response.ResponseExecutorContract;
import app.rck.RckExecutor;
import app.security.SecurityController;

import do_.w_2;

import ho.g_2;

import status.ResponseStatus;

final class CommandFunction implements g_2<Object, w_2<ResponseStatus>> {
    private int timeout;
    private byte[] payload;
    private SecurityController bleClient;

    CommandFunction(int timeout, byte[] payload, SecurityController bleClient) {
        super();
        this.timeout = timeout;
        this.payload = payload;
        this.bleClient = bleClient;
    }

    @Override
    public final w_2<ResponseStatus> apply(Object c) {
        // The argument must be an entity.Item. Any other type makes this cast throw
        // ClassCastException.
        entity.Item item = (entity.Item) c;
        ResponseExecutorContract executor;
        // RABBIT and RCK_2 executors are given the security controller, while RCK and MOUSE
        // executors take nothing. SAE and any unlisted module type throw
        // UnsupportedOperationException instead of returning an executor.
        switch (item.getModuleType()) {
            case RABBIT:
                executor = new ResponseExecutor(bleClient);
                break;
            case SAE:
                throw new UnsupportedOperationException("SAE not supported");
            case RCK:
                executor = new RckExecutor();
                break;
            case RCK_2:
                executor = new ResponseExecutorAlt(bleClient);
                break;
            case MOUSE:
                executor = new ImmediateSuccess();
                break;
            default:
                throw new UnsupportedOperationException("Missing implementation");
        }
        return executor.execute(timeout, payload);
    }
}
