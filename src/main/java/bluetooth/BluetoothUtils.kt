package bluetooth

import android.bluetooth.BluetoothManager
import android.content.Context

/** Whether the device's Bluetooth is on; a device without Bluetooth counts as off. */
class BluetoothUtils(private val context: Context) {
    fun isEnabled(): Boolean =
        (context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter?.isEnabled == true
}
