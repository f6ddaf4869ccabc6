/* RxJava2's SingleEmitter under the prefix-stripped name that the key SDK's security core uses
 * (reactivex.SingleEmitter): the called members, handed on to the real emitter by reactivex.Single.create. */
package reactivex;

public interface SingleEmitter<T> {

    void onSuccess(T value);

    boolean isDisposed();
}
