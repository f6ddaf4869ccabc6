/* RxJava2's Flowable under the prefix-stripped name that the key SDK's security core uses (reactivex.Flowable): a
 * Flowable that hands each called member on to the real one. q0 = subscribeOn, y = doOnCancel, h0 = share (as in the
 * do_.g_2 alias); v = distinctUntilChanged, read from its place among the obfuscated members. */
package reactivex;

import io.reactivex.functions.Action;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

public final class Flowable<T> extends io.reactivex.Flowable<T> {
    private final Publisher<T> source;

    private Flowable(Publisher<T> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(Subscriber<? super T> subscriber) {
        source.subscribe(subscriber);
    }

    /** What a created Flowable runs for each subscriber: it is handed the subscriber's emitter. */
    public interface OnSubscribe<T> {
        void subscribe(FlowableEmitter<T> emitter) throws Exception;
    }

    public static <T> Flowable<T> create(OnSubscribe<T> source, BackpressureStrategy strategy) {
        return new Flowable<>(io.reactivex.Flowable.create(emitter -> source.subscribe(new FlowableEmitter<T>() {
            @Override
            public void onNext(T value) {
                emitter.onNext(value);
            }

            @Override
            public boolean isCancelled() {
                return emitter.isCancelled();
            }
        }), strategy.real()));
    }

    public Flowable<T> q0(Scheduler scheduler) {
        return new Flowable<>(subscribeOn(scheduler.real));
    }

    public Flowable<T> y(Action onCancel) {
        return new Flowable<>(doOnCancel(onCancel));
    }

    public Flowable<T> h0() {
        return new Flowable<>(share());
    }

    public Flowable<T> v() {
        return new Flowable<>(distinctUntilChanged());
    }
}
