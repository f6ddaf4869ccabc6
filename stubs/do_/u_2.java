/* RxJava2's Observer under the obfuscated name that the key SDK uses (do_.u_2): c = onSubscribe, e = onNext, a = onError, b = onComplete. */
package do_;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public interface u_2<T> extends Observer<T> {
    void c(eo.c_2 disposable);

    void e(T value);

    void a(Throwable error);

    void b();

    @Override
    default void onSubscribe(Disposable disposable) {
        c(new eo.c_2(disposable));
    }

    @Override
    default void onNext(T value) {
        e(value);
    }

    @Override
    default void onError(Throwable error) {
        a(error);
    }

    @Override
    default void onComplete() {
        b();
    }
}
