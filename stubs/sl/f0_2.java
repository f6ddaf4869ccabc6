/* RxAndroidBle's RxBleConnection under the obfuscated name that the key SDK's BLE layer uses (sl.f0_2): a thin
 * wrapper handing each called member on to the real connection. d = setupNotification (each notification stream
 * handed on as the SDK's Observable), b = discoverServices, g = requestMtu, e = requestConnectionPriority,
 * writeCharacteristic under its own name (the key SDK's GATT requester);
 * b_2 = RxBleConnectionState. */
package sl;

import com.polidea.rxandroidble2.RxBleConnection;

import io.reactivex.Completable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

import do_.p_2;
import do_.w_2;

public final class f0_2 {
    public enum b_2 {
        CONNECTING,
        CONNECTED,
        DISCONNECTED,
        DISCONNECTING
    }

    private final RxBleConnection connection;

    public f0_2(RxBleConnection connection) {
        this.connection = connection;
    }

    public p_2<p_2<byte[]>> d(UUID characteristic) {
        return p_2.of(connection.setupNotification(characteristic).map(p_2::of));
    }

    public w_2<h0_2> b() {
        return w_2.of(connection.discoverServices().map(h0_2::new));
    }

    public w_2<byte[]> writeCharacteristic(UUID characteristic, byte[] data) {
        return w_2.of(connection.writeCharacteristic(characteristic, data));
    }

    public w_2<Integer> g(int mtu) {
        return w_2.of(connection.requestMtu(mtu));
    }

    public Request e(int priority, long delay, TimeUnit unit) {
        return new Request(connection.requestConnectionPriority(priority, delay, unit));
    }

    /** The connection-priority request: k = subscribe(onComplete, onError). */
    public static final class Request {
        private final Completable completable;

        Request(Completable completable) {
            this.completable = completable;
        }

        public eo.c_2 k(Action onComplete, Consumer<? super Throwable> onError) {
            return new eo.c_2(completable.subscribe(onComplete, onError));
        }
    }
}
