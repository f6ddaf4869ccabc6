package task;

/**
 * How an SDK task is run.
 */
public final class Executor {

    private Executor() {
    }

    /**
     * The run options that each operation takes next to its context; none of the operations reads them.
     */
    public static class Options {
    }
}
