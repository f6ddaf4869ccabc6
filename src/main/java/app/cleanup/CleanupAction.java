package app.cleanup;

/**
 * What runs once a queued operation has ended, by completing or failing.
 */
public interface CleanupAction {
    void run();
}
