/*
 * RxJava2's Single under the obfuscated name that the key SDK's operations use (do_.w_2): a Single that hands each
 * member on to the real one. D = just, v = error, l = create, C = fromCallable, y = flatMap, E = map,
 * K = onErrorResumeNext(function), J = onErrorResumeNext(single), s = doOnError, u = doOnSuccess, r = doOnDispose,
 * t = doOnSubscribe, q = doFinally, h = compose, M = retryWhen, P = subscribeOn, N = subscribe, f = blockingGet, V = toFlowable,
 * Z = zip, R = timeout, W = toObservable / flatMapObservable, A = flattenAsFlowable, B = flattenAsObservable,
 * i = concat, L(times, predicate) = retry, I = observeOn.
 */
package do_;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.SingleSource;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.concurrent.Callable;

import ho.g_2;

public final class w_2<T> extends Single<T> implements a0_2<T> {
    private final SingleSource<T> source;

    private w_2(SingleSource<T> source) {
        this.source = source;
    }

    @SuppressWarnings("unchecked")
    public static <T> w_2<T> of(SingleSource<? extends T> source) {
        // A null source is not refused here, whereas RxJava's Single.wrap throws a
        // NullPointerException at once; this stub builds a w_2 around it that fails only when it
        // is subscribed.
        return source instanceof w_2 ? (w_2<T>) source : new w_2<>((SingleSource<T>) source);
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        source.subscribe(observer);
    }

    public static <T> w_2<T> D(T value) {
        return of(Single.just(value));
    }

    public static <T> w_2<T> v(Throwable error) {
        return of(Single.<T>error(error));
    }

    public static <T> w_2<T> w(Callable<? extends Throwable> errorSupplier) {
        return of(Single.<T>error(errorSupplier));
    }

    public static <T> w_2<T> l(SingleOnSubscribe<T> onSubscribe) {
        return of(Single.create(onSubscribe));
    }

    public static <T> w_2<T> C(Callable<? extends T> callable) {
        return of(Single.<T>fromCallable(callable));
    }

    public <R> w_2<R> y(g_2<? super T, ? extends SingleSource<? extends R>> mapper) {
        return of(flatMap(mapper));
    }

    public <R> w_2<R> E(g_2<? super T, ? extends R> mapper) {
        return of(map(mapper));
    }

    @SuppressWarnings("unchecked")
    public w_2<T> K(g_2<? super Throwable, ?> resume) {
        return of(onErrorResumeNext((Throwable error) -> (SingleSource<? extends T>) resume.apply(error)));
    }

    public w_2<T> J(SingleSource<? extends T> other) {
        return of(onErrorResumeNext(of(other)));
    }

    public w_2<T> s(Consumer<? super Throwable> onError) {
        return of(doOnError(onError));
    }

    public w_2<T> u(Consumer<? super T> onSuccess) {
        return of(doOnSuccess(onSuccess));
    }

    public w_2<T> r(Action onDispose) {
        return of(doOnDispose(onDispose));
    }

    public w_2<T> t(Consumer<? super eo.c_2> onSubscribe) {
        return of(doOnSubscribe(disposable -> onSubscribe.accept(new eo.c_2(disposable))));
    }

    public w_2<T> q(Action onFinally) {
        return of(doFinally(onFinally));
    }

    @SuppressWarnings("unchecked")
    public <R> w_2<R> h(g_2<? super w_2<T>, ? extends SingleSource<? extends R>> transformer) {
        try {
            return of(transformer.apply(this));
        } catch (Throwable error) {
            throw Exceptions.propagate(error);
        }
    }

    /** x = filter, giving the value only when it passes; j on the answer = toSingle (NoSuchElementException when it did not). */
    public Filtered<T> x(io.reactivex.functions.Predicate<? super T> predicate) {
        return new Filtered<>(filter(predicate));
    }

    public static final class Filtered<T> {
        private final io.reactivex.Maybe<T> maybe;

        Filtered(io.reactivex.Maybe<T> maybe) {
            this.maybe = maybe;
        }

        public w_2<T> j() {
            return of(maybe.toSingle());
        }
    }

    @SuppressWarnings("unchecked")
    public w_2<T> M(g_2<?, ?> handler) {
        g_2<do_.g_2<Throwable>, org.reactivestreams.Publisher<?>> typed = (g_2<do_.g_2<Throwable>, org.reactivestreams.Publisher<?>>) handler;
        return of(retryWhen(errors -> typed.apply(do_.g_2.of(errors))));
    }

    public w_2<T> P(Scheduler scheduler) {
        return of(subscribeOn(scheduler));
    }

    public eo.c_2 N(Consumer<? super T> onSuccess, Consumer<? super Throwable> onError) {
        return new eo.c_2(subscribe(onSuccess, onError));
    }

    public T f() {
        return blockingGet();
    }

    public do_.g_2<T> V() {
        return do_.g_2.of(toFlowable());
    }

    public static <A, B, R> w_2<R> Z(SingleSource<? extends A> first, SingleSource<? extends B> second, io.reactivex.functions.BiFunction<? super A, ? super B, ? extends R> zipper) {
        return of(Single.zip(first, second, zipper));
    }

    public w_2<T> R(long timeout, java.util.concurrent.TimeUnit unit) {
        return of(timeout(timeout, unit));
    }

    public p_2<T> W() {
        return p_2.of(toObservable());
    }

    public <R> p_2<R> W(g_2<? super T, ? extends io.reactivex.ObservableSource<? extends R>> mapper) {
        return p_2.of(flatMapObservable(mapper));
    }

    public <U> do_.g_2<U> A(g_2<? super T, ? extends Iterable<? extends U>> mapper) {
        return do_.g_2.of(flattenAsFlowable(mapper));
    }

    public static <T> do_.g_2<T> i(Iterable<? extends SingleSource<? extends T>> sources) {
        return do_.g_2.of(Single.concat(sources));
    }

    public <U> p_2<U> B(g_2<? super T, ? extends Iterable<? extends U>> mapper) {
        return p_2.of(flattenAsObservable(mapper));
    }

    public w_2<T> L(long times, io.reactivex.functions.Predicate<? super Throwable> predicate) {
        return of(retry(times, predicate));
    }

    public w_2<T> I(Scheduler scheduler) {
        return of(observeOn(scheduler));
    }
}
