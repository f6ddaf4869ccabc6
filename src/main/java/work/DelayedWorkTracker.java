package work;

import work.b_2;

import g4.p_2;

import java.util.HashMap;
import java.util.Map;

import y3.k_2;
import y3.s_2;

/**
 * Keeps at most one pending runnable per work id, keyed by workSpec.a, so a later schedule or
 * cancel can find the current one.
 */
public class DelayedWorkTracker {

    static final String TAG = k_2.f("DelayedWorkTracker");

    final b_2 workDelegate;
    private final s_2 scheduler;
    private final Map<String, Runnable> runnables;

    public DelayedWorkTracker(
            b_2 workDelegate,
            s_2 scheduler) {

        this.workDelegate = workDelegate;
        this.scheduler = scheduler;
        runnables = new HashMap<>();
    }

    /**
     * Schedules work for its next run time, replacing any run still pending for the same id.
     *
     * @param workSpec The work to schedule
     */
    public void schedule(final p_2 workSpec) {
        // The earlier runnable leaves the map and goes to scheduler.b before the new one is
        // stored, so each id keeps only one entry.
        Runnable scheduled = runnables.remove(workSpec.a);
        if (scheduled != null) {
           scheduler.b(scheduled);
        }

        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                k_2.c().a(TAG, String.format("Scheduling work %s", workSpec.a));
                workDelegate.a(workSpec);
            }
        };

        runnables.put(workSpec.a, runnable);
        long now = System.currentTimeMillis();
        // Run time minus now; for example, 5000 and 3000 give 2000. The value is negative when the
        // run time is already past, and it is passed on unchanged.
        long delay = workSpec.a() - now;
        scheduler.a(delay, runnable);
    }

    /**
     * @param workSpecId The work identifier to remove scheduling for
     */
    public void cancel(String workSpecId) {
        // An id with no pending runnable is ignored.
        Runnable runnable = runnables.remove(workSpecId);
        if (runnable != null) {
            scheduler.b(runnable);
        }
    }
}
