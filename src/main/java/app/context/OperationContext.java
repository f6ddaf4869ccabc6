package app.context;

import execution.ExecutionContext;

import io.reactivex.Scheduler;

/**
 * The execution context under the name that the key operations take.
 */
public class OperationContext extends ExecutionContext {

    public OperationContext(Scheduler workScheduler) {
        super(workScheduler);
    }
}
