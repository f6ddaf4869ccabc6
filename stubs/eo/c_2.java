/* RxJava2's Disposable under the obfuscated name that the key SDK's operations use (eo.c_2): hands on to the real one. */
package eo;

import io.reactivex.disposables.Disposable;

public final class c_2 implements Disposable {
    private final Disposable disposable;

    public c_2(Disposable disposable) {
        this.disposable = disposable;
    }

    @Override
    public void dispose() {
        disposable.dispose();
    }

    @Override
    public boolean isDisposed() {
        return disposable.isDisposed();
    }
}
