/* RxJava2's Scheduler under the obfuscated name that the key SDK uses (do_.v_2): hands its workers on to the real one. */
package do_;

import io.reactivex.Scheduler;

public final class v_2 extends Scheduler {
    private final Scheduler scheduler;

    public v_2(Scheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public Worker createWorker() {
        return scheduler.createWorker();
    }
}
