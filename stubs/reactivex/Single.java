/* RxJava2's Single under the prefix-stripped name that the key SDK's security core uses (reactivex.Single): holds the
 * real Single and hands each called member on to it. P = subscribeOn (as in the do_.w_2 alias). A SingleSource, not a
 * subclass, since the real Single's own create would make the SDK's calls to create ambiguous. */
package reactivex;

import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;

public final class Single<T> implements SingleSource<T> {
    private final io.reactivex.Single<T> real;

    private Single(io.reactivex.Single<T> real) {
        this.real = real;
    }

    @Override
    public void subscribe(SingleObserver<? super T> observer) {
        real.subscribe(observer);
    }

    /** What a created Single runs for each subscriber: it is handed the subscriber's emitter. */
    public interface OnSubscribe<T> {
        void subscribe(SingleEmitter<T> emitter) throws Exception;
    }

    public static <T> Single<T> create(OnSubscribe<T> source) {
        return new Single<>(io.reactivex.Single.create(emitter -> source.subscribe(new SingleEmitter<T>() {
            @Override
            public void onSuccess(T value) {
                emitter.onSuccess(value);
            }

            @Override
            public boolean isDisposed() {
                return emitter.isDisposed();
            }
        })));
    }

    public static <T> Single<T> just(T value) {
        return new Single<>(io.reactivex.Single.just(value));
    }

    public Single<T> P(Scheduler scheduler) {
        return new Single<>(real.subscribeOn(scheduler.real));
    }
}
