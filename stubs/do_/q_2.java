/* RxJava2's ObservableEmitter under the obfuscated name that the key SDK uses (do_.q_2): e = onNext, d = onError, b = onComplete, f = setCancellable,
 * a = tryOnError. */
package do_;

import io.reactivex.ObservableEmitter;

public final class q_2<T> {
    private final ObservableEmitter<T> emitter;

    q_2(ObservableEmitter<T> emitter) {
        this.emitter = emitter;
    }

    public void e(T value) {
        emitter.onNext(value);
    }

    public void d(Throwable error) {
        emitter.onError(error);
    }

    public boolean a(Throwable error) {
        return emitter.tryOnError(error);
    }

    public void b() {
        emitter.onComplete();
    }

    public void f(ho.e_2 cancellable) {
        emitter.setCancellable(cancellable);
    }
}
