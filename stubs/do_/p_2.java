/*
 * RxJava2's Observable under the obfuscated name that the key SDK uses (do_.p_2): an Observable that hands each
 * member on to the real one. u = create, h0 = just, T = filter, W = flatMap, i0 = map, V = firstOrError,
 * V0 = toFlowable, f = subscribe(Observer), G0 = subscribe(onNext, onError).
 */
package do_;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.functions.Consumer;

public final class p_2<T> extends Observable<T> implements s_2<T> {
    private final ObservableSource<T> source;

    private p_2(ObservableSource<T> source) {
        this.source = source;
    }

    @SuppressWarnings("unchecked")
    public static <T> p_2<T> of(ObservableSource<? extends T> source) {
        return source instanceof p_2 ? (p_2<T>) source : new p_2<>((ObservableSource<T>) source);
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        source.subscribe(observer);
    }

    /** The body that [u] runs for each subscriber, with its emitter. */
    public interface OnSubscribe<T> {
        void subscribe(q_2<T> emitter) throws Exception;
    }

    public static <T> p_2<T> u(OnSubscribe<T> onSubscribe) {
        return of(Observable.<T>create(emitter -> onSubscribe.subscribe(new q_2<>(emitter))));
    }

    public static <T> p_2<T> h0(T value) {
        return of(Observable.just(value));
    }

    public p_2<T> T(ho.i_2<? super T> predicate) {
        return of(filter(predicate));
    }

    public <R> p_2<R> W(ho.g_2<? super T, ? extends ObservableSource<? extends R>> mapper) {
        return of(flatMap(mapper));
    }

    public <R> p_2<R> i0(ho.g_2<? super T, ? extends R> mapper) {
        return of(map(mapper));
    }

    public w_2<T> V() {
        return w_2.of(firstOrError());
    }

    public g_2<T> V0(a_2 strategy) {
        return g_2.of(toFlowable(strategy.strategy()));
    }

    public void f(u_2<? super T> observer) {
        subscribe(observer);
    }

    public eo.c_2 G0(Consumer<? super T> onNext, Consumer<? super Throwable> onError) {
        return new eo.c_2(subscribe(onNext, onError));
    }
}
