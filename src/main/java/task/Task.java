package task;

/**
 * One run of an SDK operation: started once, by subscribe, blockingGet or observe.
 */
public interface Task<T, O> {

    enum State {
        PENDING,
        RUNNING,
        COMPLETED
    }

    T blockingGet();

    @Deprecated
    O observe();

    void subscribe(Callback<T> callback);

    /**
     * A task runs once: any entry point reached while it runs or after it completed is refused.
     */
    default void checkState(State state) {
        if (state == State.RUNNING) {
            throw new IllegalStateException("Task is already running");
        }
        if (state == State.COMPLETED) {
            throw new IllegalStateException("Task has already completed");
        }
    }
}
