/* RxJava2's FlowableEmitter under the prefix-stripped name that the key SDK's security core uses
 * (reactivex.FlowableEmitter): the called members, handed on to the real emitter by reactivex.Flowable.create. */
package reactivex;

public interface FlowableEmitter<T> {

    void onNext(T value);

    boolean isCancelled();
}
