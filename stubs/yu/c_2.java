/* Reactive Streams' Subscription under the obfuscated name that the key SDK's operations use (yu.c_2): hands on to the real one. */
package yu;

import org.reactivestreams.Subscription;

public final class c_2 implements Subscription {
    private final Subscription subscription;

    public c_2(Subscription subscription) {
        this.subscription = subscription;
    }

    @Override
    public void request(long n) {
        subscription.request(n);
    }

    @Override
    public void cancel() {
        subscription.cancel();
    }
}
