/*
 * RxJava2's PublishSubject under the obfuscated name that the key SDK's connect operation uses (cp.a_2): g1 = create,
 * e = onNext, a = onError, b = onComplete, e0 = hide (as the Observable alias); the rest hands on to the real subject.
 */
package cp;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

public final class a_2<T> extends b_2<T> {
    private final PublishSubject<T> subject = PublishSubject.create();

    public static <T> a_2<T> g1() {
        return new a_2<>();
    }

    public void a(Throwable error) {
        onError(error);
    }

    public void b() {
        onComplete();
    }

    public do_.p_2<T> e0() {
        return do_.p_2.of(subject.hide());
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        subject.subscribe(observer);
    }

    @Override
    public void onSubscribe(Disposable d) {
        subject.onSubscribe(d);
    }

    @Override
    public void onNext(T value) {
        subject.onNext(value);
    }

    @Override
    public void onError(Throwable error) {
        subject.onError(error);
    }

    @Override
    public void onComplete() {
        subject.onComplete();
    }

    @Override
    public boolean hasObservers() {
        return subject.hasObservers();
    }

    @Override
    public boolean hasThrowable() {
        return subject.hasThrowable();
    }

    @Override
    public boolean hasComplete() {
        return subject.hasComplete();
    }

    @Override
    public Throwable getThrowable() {
        return subject.getThrowable();
    }
}
