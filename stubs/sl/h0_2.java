/* RxAndroidBle's RxBleDeviceServices under the obfuscated name that the key SDK's BLE layer uses (sl.h0_2):
 * a = getBluetoothGattServices. */
package sl;

import android.bluetooth.BluetoothGattService;

import com.polidea.rxandroidble2.RxBleDeviceServices;

import java.util.List;

public final class h0_2 {
    private final RxBleDeviceServices services;

    public h0_2(RxBleDeviceServices services) {
        this.services = services;
    }

    public List<BluetoothGattService> a() {
        return services.getBluetoothGattServices();
    }
}
