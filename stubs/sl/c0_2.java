/* RxAndroidBle's RxBleClient under the obfuscated name that the key SDK's BLE layer uses (sl.c0_2): b = getBleDevice. */
package sl;

import com.polidea.rxandroidble2.RxBleClient;

public final class c0_2 {
    private final RxBleClient client;

    public c0_2(RxBleClient client) {
        this.client = client;
    }

    public g0_2 b(String macAddress) {
        return new g0_2(client.getBleDevice(macAddress));
    }
}
