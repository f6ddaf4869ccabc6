package execution;

import io.reactivex.Scheduler;

/**
 * Where the SDK's operations do their work: each operation subscribes on this context's scheduler.
 */
public class ExecutionContext {

    private final Scheduler workScheduler;

    public ExecutionContext(Scheduler workScheduler) {
        this.workScheduler = workScheduler;
    }

    public Scheduler getWorkScheduler() {
        return workScheduler;
    }
}
