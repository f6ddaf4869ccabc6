/*
 * RxJava2's Flowable under the obfuscated name that the key SDK's operations use (do_.g_2): a Flowable that hands
 * each member on to the real one. Q = fromCallable, T = just, H = error, c0 = onErrorResumeNext, B = doOnError, D = doOnNext, y = doOnCancel,
 * q = compose, E = doOnSubscribe, x = doFinally, l0 = subscribe, q0 = subscribeOn, L = flatMap, U = map, u0 = timeout with a fallback, c = subscribe,
 * J = filter, t0 = timeout, K = firstOrError, A0 = toList, d = buffer, i0 = singleOrError, k0 = subscribe(),
 * s0 = takeUntil, q(Scheduler) = unsubscribeOn, G = empty, W = observeOn, m = buffer by time, a0 = onBackpressureLatest,
 * I = error from a supplier, V = never, y0 = timer, v0 = timeout by indicators, m0 = subscribe(onNext, onError, onComplete).
 */
package do_;

import io.reactivex.Flowable;
import io.reactivex.Scheduler;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

public final class g_2<T> extends Flowable<T> implements yu.a_2<T> {
    private final Publisher<T> source;

    private g_2(Publisher<T> source) {
        this.source = source;
    }

    @SuppressWarnings("unchecked")
    public static <T> g_2<T> of(Publisher<? extends T> source) {
        return source instanceof g_2 ? (g_2<T>) source : new g_2<>((Publisher<T>) source);
    }

    @Override
    protected void subscribeActual(Subscriber<? super T> subscriber) {
        source.subscribe(subscriber);
    }

    @Override
    public void c(yu.b_2<? super T> subscriber) {
        subscribe(subscriber);
    }

    public static <T> g_2<T> Q(java.util.concurrent.Callable<? extends T> callable) {
        return of(Flowable.<T>fromCallable(callable));
    }

    public static <T> g_2<T> T(T value) {
        return of(Flowable.just(value));
    }

    public static <T> g_2<T> H(Throwable error) {
        return of(Flowable.<T>error(error));
    }

    @SuppressWarnings("unchecked")
    public g_2<T> c0(ho.g_2<? super Throwable, ?> resume) {
        return of(onErrorResumeNext((Throwable error) -> (Publisher<? extends T>) resume.apply(error)));
    }

    public g_2<T> B(Consumer<? super Throwable> onError) {
        return of(doOnError(onError));
    }

    public g_2<T> D(Consumer<? super T> onNext) {
        return of(doOnNext(onNext));
    }

    public g_2<T> y(Action onCancel) {
        return of(doOnCancel(onCancel));
    }

    public <R> g_2<R> q(ho.g_2<? super g_2<T>, ? extends Publisher<? extends R>> transformer) {
        try {
            return of(transformer.apply(this));
        } catch (Throwable error) {
            throw Exceptions.propagate(error);
        }
    }

    public g_2<T> E(Consumer<? super yu.c_2> onSubscribe) {
        return of(doOnSubscribe(subscription -> onSubscribe.accept(new yu.c_2(subscription))));
    }

    public g_2<T> x(Action onFinally) {
        return of(doFinally(onFinally));
    }

    public g_2<T> j0(T first) {
        return of(startWith(first));
    }

    public eo.c_2 l0(Consumer<? super T> onNext, Consumer<? super Throwable> onError) {
        return new eo.c_2(subscribe(onNext, onError));
    }

    public g_2<T> q0(Scheduler scheduler) {
        return of(subscribeOn(scheduler));
    }

    public <R> g_2<R> L(ho.g_2<? super T, ? extends Publisher<? extends R>> mapper) {
        return of(flatMap(mapper));
    }

    public g_2<T> u0(long timeout, TimeUnit unit, Publisher<? extends T> fallback) {
        return of(timeout(timeout, unit, fallback));
    }

    public <R> g_2<R> U(ho.g_2<? super T, ? extends R> mapper) {
        return of(map(mapper));
    }

    public g_2<T> J(ho.i_2<? super T> predicate) {
        return of(filter(predicate));
    }

    public g_2<T> t0(long timeout, TimeUnit unit) {
        return of(timeout(timeout, unit));
    }

    public w_2<T> K() {
        return w_2.of(firstOrError());
    }

    public w_2<java.util.List<T>> A0() {
        return w_2.of(toList());
    }

    public g_2<java.util.List<T>> d(int count) {
        return of(buffer(count));
    }

    public w_2<T> i0() {
        return w_2.of(singleOrError());
    }

    public eo.c_2 k0() {
        return new eo.c_2(subscribe());
    }

    public g_2<T> s0(Publisher<?> other) {
        return of(takeUntil(other));
    }

    public g_2<T> q(Scheduler scheduler) {
        return of(unsubscribeOn(scheduler));
    }

    public static <T> g_2<T> G() {
        return of(Flowable.<T>empty());
    }

    public g_2<T> W(Scheduler scheduler) {
        return of(observeOn(scheduler));
    }

    public g_2<java.util.List<T>> m(long timespan, TimeUnit unit) {
        return of(buffer(timespan, unit));
    }

    public g_2<T> a0() {
        return of(onBackpressureLatest());
    }

    public static <T> g_2<T> I(java.util.concurrent.Callable<? extends Throwable> errorSupplier) {
        return of(Flowable.<T>error(errorSupplier));
    }

    public static <T> g_2<T> V() {
        return of(Flowable.<T>never());
    }

    public static g_2<Long> y0(long delay, TimeUnit unit) {
        return of(Flowable.timer(delay, unit));
    }

    @SuppressWarnings("unchecked")
    public g_2<T> v0(Publisher<?> firstTimeout, ho.g_2<? super T, ?> itemTimeout) {
        return of(timeout(firstTimeout, (T item) -> (Publisher<?>) itemTimeout.apply(item)));
    }

    public eo.c_2 m0(Consumer<? super T> onNext, Consumer<? super Throwable> onError, Action onComplete) {
        return new eo.c_2(subscribe(onNext, onError, onComplete));
    }
}
