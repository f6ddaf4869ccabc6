package app.keys;

import app.context.OperationContext;
import app.execution.Scheduler;


/**
 * Static factory that returns a new UpdateClientDeviceOperation on each call.
 */
public final class SimpleTaskFactory {

    public static UpdateClientDeviceOperation create(OperationContext context, Scheduler byteEncoder) {
        return new UpdateClientDeviceOperation(context, byteEncoder);
    }
}
