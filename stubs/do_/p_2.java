/*
 * RxJava2's Observable under the obfuscated name that the key SDK's synchronizers use (do_.p_2): an Observable that
 * hands each member on to the real one. r = concatMap, q0 = onErrorResumeNext(function), W0 = toList.
 */
package do_;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;

import java.util.List;

import ho.g_2;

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

    public <R> p_2<R> r(g_2<? super T, ? extends ObservableSource<? extends R>> mapper) {
        return of(concatMap(mapper));
    }

    public p_2<T> q0(g_2<? super Throwable, ? extends ObservableSource<? extends T>> resume) {
        return of(onErrorResumeNext(resume));
    }

    public w_2<List<T>> W0() {
        return w_2.of(toList());
    }
}
