/*
 * Stand-in for the phone's BLE radio as the key SDK reaches it through RxAndroidBle's client (a device, not rebuilt
 * here): the cars of [StandInCar] that are parked within reach advertise under their address with their VIN as
 * name, and Bluetooth is ready. A connection to a parked car ([StandInGattConnection]) offers the GATT services of a
 * Rabbit module; while it is open, the car holds a link ([StandInCar.Car.linked]). Only what the SDK's device
 * manager and its connection call is served.
 */
package blecar

import android.bluetooth.BluetoothDevice
import com.polidea.rxandroidble2.RxBleClient
import com.polidea.rxandroidble2.RxBleConnection
import com.polidea.rxandroidble2.RxBleDevice
import com.polidea.rxandroidble2.RxBleScanResult
import com.polidea.rxandroidble2.Timeout
import com.polidea.rxandroidble2.exceptions.BleDisconnectedException
import com.polidea.rxandroidble2.scan.BackgroundScanner
import com.polidea.rxandroidble2.scan.IsConnectable
import com.polidea.rxandroidble2.scan.ScanCallbackType
import com.polidea.rxandroidble2.scan.ScanFilter
import com.polidea.rxandroidble2.scan.ScanResult
import com.polidea.rxandroidble2.scan.ScanSettings
import io.reactivex.Observable
import java.util.UUID
import java.util.concurrent.TimeUnit

class StandInRadio : RxBleClient() {

    /** A car's device as the radio sees it: connected while a key holds a connection to the car. */
    private class Device(private val address: String) : RxBleDevice {
        private fun car() = StandInCar.atAddress(address)

        override fun getMacAddress() = address

        override fun getName() = car()?.vin

        override fun getConnectionState() =
            if (car()?.connectedKey != null) RxBleConnection.RxBleConnectionState.CONNECTED else RxBleConnection.RxBleConnectionState.DISCONNECTED

        override fun observeConnectionStateChanges(): Observable<RxBleConnection.RxBleConnectionState> = Observable.never()

        override fun establishConnection(autoConnect: Boolean): Observable<RxBleConnection> = Observable.create { emitter ->
            val car = car() ?: return@create emitter.onError(BleDisconnectedException(address))
            car.linked = true
            emitter.setCancellable {
                car.linked = false
                car.connectedKey = null
            }
            emitter.onNext(StandInGattConnection(car))
        }

        override fun establishConnection(autoConnect: Boolean, timeout: Timeout): Observable<RxBleConnection> = establishConnection(autoConnect)

        override fun getBluetoothDevice(): BluetoothDevice = throw UnsupportedOperationException()
    }

    override fun getBleDevice(macAddress: String): RxBleDevice = Device(macAddress)

    /** Every tenth of a second, each car in reach that the filters let through is seen once more. */
    override fun scanBleDevices(scanSettings: ScanSettings, vararg scanFilters: ScanFilter): Observable<ScanResult> =
        Observable.interval(0, SCAN_INTERVAL_MILLIS, TimeUnit.MILLISECONDS).flatMapIterable {
            StandInCar.parked().filter { car -> scanFilters.all { it.deviceAddress == null || it.deviceAddress == car.address } }
        }.map { car ->
            ScanResult(Device(car.address), RSSI, System.nanoTime(), ScanCallbackType.CALLBACK_TYPE_ALL_MATCHES, null, IsConnectable.CONNECTABLE)
        }

    override fun observeStateChanges(): Observable<RxBleClient.State> = Observable.never()

    override fun getState() = RxBleClient.State.READY

    override fun getBondedDevices(): Set<RxBleDevice> = emptySet()

    override fun getConnectedPeripherals(): Set<RxBleDevice> = emptySet()

    override fun scanBleDevices(vararg filterServiceUUIDs: UUID): Observable<RxBleScanResult> = throw UnsupportedOperationException()

    override fun getBackgroundScanner(): BackgroundScanner = throw UnsupportedOperationException()

    override fun isScanRuntimePermissionGranted() = true

    override fun isConnectRuntimePermissionGranted() = true

    override fun getRecommendedScanRuntimePermissions(): Array<String> = emptyArray()

    override fun getRecommendedConnectRuntimePermissions(): Array<String> = emptyArray()

    private companion object {
        const val SCAN_INTERVAL_MILLIS = 100L
        const val RSSI = -60
    }
}
