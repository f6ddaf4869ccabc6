/* RxRelay's BehaviorRelay under the obfuscated name that the key SDK's BLE layer uses (il.b_2): i1 = createDefault, j1 = getValue, accept,
 * B = the relay as the SDK's Observable. */
package il;

import com.jakewharton.rxrelay2.BehaviorRelay;

public final class b_2<T> implements io.reactivex.functions.Consumer<T> {
    private final BehaviorRelay<T> relay;

    private b_2(BehaviorRelay<T> relay) {
        this.relay = relay;
    }

    public static <T> b_2<T> i1(T value) {
        return new b_2<>(BehaviorRelay.createDefault(value));
    }

    public T j1() {
        return relay.getValue();
    }

    @Override
    public void accept(T value) {
        relay.accept(value);
    }

    public do_.p_2<T> B() {
        return do_.p_2.of(relay);
    }
}
