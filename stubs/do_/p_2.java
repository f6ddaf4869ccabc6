/*
 * RxJava2's Observable under the obfuscated name that the key SDK uses (do_.p_2): an Observable that hands each
 * member on to the real one. u = create, h0 = just, T = filter, W = flatMap, i0 = map, V = firstOrError,
 * V0 = toFlowable, k0 = merge, f = subscribe(Observer), G0 = subscribe(onNext, onError), r = concatMap,
 * q0 = onErrorResumeNext(function), W0 = toList, R = error, L = doOnNext, M = doOnSubscribe, E = doOnComplete, J = doOnError,
 * D = doFinally, J0 = observeOn, w0 = distinctUntilChanged, D0 = skip.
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

    public static <T> p_2<T> k0(ObservableSource<? extends T> first, ObservableSource<? extends T> second,
                                 ObservableSource<? extends T> third) {
        return of(Observable.merge(first, second, third));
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

    public <R> p_2<R> r(ho.g_2<? super T, ? extends ObservableSource<? extends R>> mapper) {
        return of(concatMap(mapper));
    }

    public p_2<T> q0(ho.g_2<? super Throwable, ? extends ObservableSource<? extends T>> resume) {
        return of(onErrorResumeNext(resume));
    }

    public w_2<java.util.List<T>> W0() {
        return w_2.of(toList());
    }

    public static <T> p_2<T> R(Throwable error) {
        return of(Observable.error(error));
    }

    public p_2<T> L(Consumer<? super T> onNext) {
        return of(doOnNext(onNext));
    }

    public p_2<T> M(Consumer<? super eo.c_2> onSubscribe) {
        return of(doOnSubscribe(d -> onSubscribe.accept(new eo.c_2(d))));
    }

    public p_2<T> E(io.reactivex.functions.Action onComplete) {
        return of(doOnComplete(onComplete));
    }

    public p_2<T> J(Consumer<? super Throwable> onError) {
        return of(doOnError(onError));
    }

    public p_2<T> D(io.reactivex.functions.Action onFinally) {
        return of(doFinally(onFinally));
    }

    public p_2<T> J0(io.reactivex.Scheduler scheduler) {
        return of(observeOn(scheduler));
    }

    public p_2<T> w0() {
        return of(distinctUntilChanged());
    }

    public p_2<T> D0(long count) {
        return of(skip(count));
    }
}
