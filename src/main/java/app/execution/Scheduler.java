package app.execution;

import task.Executor;

/**
 * The run options under the name that the key operations take next to their context.
 */
public class Scheduler extends Executor.Options {
}
