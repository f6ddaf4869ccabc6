/* Reactive Streams' Publisher under the obfuscated name that the key SDK's operations use (yu.a_2): c = subscribe. */
package yu;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

public interface a_2<T> extends Publisher<T> {

    void c(b_2<? super T> subscriber);

    @Override
    default void subscribe(Subscriber<? super T> subscriber) {
        c(b_2.of(subscriber));
    }
}
