/* RxJava2's Schedulers under the prefix-stripped name that the key SDK's security core uses (schedulers.Schedulers):
 * from = a scheduler over an executor. */
package schedulers;

import java.util.concurrent.Executor;

import reactivex.Scheduler;

public final class Schedulers {
    private Schedulers() {
    }

    public static Scheduler from(Executor executor) {
        return new Scheduler(io.reactivex.schedulers.Schedulers.from(executor));
    }
}
