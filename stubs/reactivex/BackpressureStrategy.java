/* RxJava2's BackpressureStrategy under the prefix-stripped name that the key SDK's security core uses
 * (reactivex.BackpressureStrategy): the called constants, each handed on as the real one of its name. */
package reactivex;

public enum BackpressureStrategy {
    DROP,
    LATEST;

    io.reactivex.BackpressureStrategy real() {
        return io.reactivex.BackpressureStrategy.valueOf(name());
    }
}
