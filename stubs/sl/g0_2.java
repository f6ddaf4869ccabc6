/* RxAndroidBle's RxBleDevice under the obfuscated name that the key SDK's BLE layer uses (sl.g0_2):
 * b = observeConnectionStateChanges, d = establishConnection(autoConnect, timeout). */
package sl;

import com.polidea.rxandroidble2.RxBleDevice;

import do_.p_2;

public final class g0_2 {
    private final RxBleDevice device;

    public g0_2(RxBleDevice device) {
        this.device = device;
    }

    public p_2<f0_2.b_2> b() {
        return p_2.of(device.observeConnectionStateChanges().map(state -> f0_2.b_2.valueOf(state.name())));
    }

    public p_2<f0_2> d(boolean autoConnect, i0_2 timeout) {
        return p_2.of(device.establishConnection(autoConnect, timeout).map(f0_2::new));
    }
}
