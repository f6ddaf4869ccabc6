package scheduling;

import execution.ExecutionContext;

import io.reactivex.Scheduler;

/**
 * The scheduler an operation subscribes on.
 */
public final class RxSchedulers {

    private RxSchedulers() {
    }

    public static Scheduler forContext(ExecutionContext context) {
        return context.getWorkScheduler();
    }
}
