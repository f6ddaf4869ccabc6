package app.keys;

import app.operation.OperationContext;
import app.request.Encoding.ByteEncoder;

import ep.a_2;

/**
 * Static factory that returns a new SimpleTask on each call.
 */
public final class SimpleTaskFactory implements a_2 {

    public static SimpleTask create(OperationContext context, ByteEncoder byteEncoder) {
        return new SimpleTask(context, byteEncoder);
    }
}
