package queue;

import app.cleanup.CleanupAction;

/**
 * One run of a queued operation; the operation runs it when it has ended, which lets the queue go on.
 */
public class RequestOptions implements CleanupAction {
    private final Runnable onEnd;

    RequestOptions(Runnable onEnd) {
        this.onEnd = onEnd;
    }

    @Override
    public void run() {
        onEnd.run();
    }
}
