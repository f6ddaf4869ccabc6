/* Reactive Streams' Subscriber under the obfuscated name that the key SDK's operations use (yu.b_2). */
package yu;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * Wraps any Reactive Streams Subscriber as this interface: of() returns one that already
 * implements it, cast, and otherwise builds an adapter that passes each of the four signals
 * straight on.
 */
public interface b_2<T> extends Subscriber<T> {

    @SuppressWarnings("unchecked")
    static <T> b_2<T> of(Subscriber<T> subscriber) {
        // An instance cast back keeps its identity, so wrapping twice adds no layer.
        if (subscriber instanceof b_2) {
            return (b_2<T>) subscriber;
        }
        return new b_2<T>() {
            @Override
            public void onSubscribe(Subscription subscription) {
                subscriber.onSubscribe(subscription);
            }

            @Override
            public void onNext(T value) {
                subscriber.onNext(value);
            }

            @Override
            public void onError(Throwable error) {
                subscriber.onError(error);
            }

            @Override
            public void onComplete() {
                subscriber.onComplete();
            }
        };
    }
}
