/* RxJava2's PublishProcessor under the obfuscated name that the key SDK's BLE layer uses (ap.b_2): E0 = create,
 * e = onNext. */
package ap;

import io.reactivex.processors.PublishProcessor;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

public final class b_2<T> implements Publisher<T> {
    private final PublishProcessor<T> processor = PublishProcessor.create();

    public static <T> b_2<T> E0() {
        return new b_2<>();
    }

    public void e(T value) {
        processor.onNext(value);
    }

    @Override
    public void subscribe(Subscriber<? super T> subscriber) {
        processor.subscribe(subscriber);
    }
}
