/* RxJava2's Scheduler under the prefix-stripped name that the key SDK's security core uses (reactivex.Scheduler):
 * holds the real scheduler, which schedulers.Schedulers.from makes. */
package reactivex;

public final class Scheduler {
    final io.reactivex.Scheduler real;

    public Scheduler(io.reactivex.Scheduler real) {
        this.real = real;
    }
}
