package app.bluetooth

import android.bluetooth.BluetoothAdapter

/** The phone's Bluetooth adapter, null on a phone without Bluetooth (the core module's binding). */
class BluetoothHolder(val bluetoothAdapter: BluetoothAdapter?)
