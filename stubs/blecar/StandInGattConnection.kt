/*
 * Stand-in for a GATT connection to a parked car of [StandInCar] as RxAndroidBle gives it (a device, not rebuilt
 * here): the car's module offers the services of a Rabbit module, with the notification characteristics of its VDS,
 * transfer (TFS) and secure channel (SCS) services; a frame written to the transfer service's TX characteristic goes
 * to the car's end of the link ([StandInCarLink]) and its answer is notified on the RX one. Only what the key SDK's
 * connection calls is served.
 */
package blecar

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import com.polidea.rxandroidble2.ConnectionParameters
import com.polidea.rxandroidble2.NotificationSetupMode
import com.polidea.rxandroidble2.RxBleConnection
import com.polidea.rxandroidble2.RxBleCustomOperation
import com.polidea.rxandroidble2.RxBleDeviceServices
import com.polidea.rxandroidble2.internal.Priority
import gatt.ScsService
import gatt.TfsService
import gatt.VdsService
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

class StandInGattConnection(private val car: StandInCar.Car) : RxBleConnection {
    private val link = StandInCarLink(car.vin)
    private val notifications = ConcurrentHashMap<UUID, PublishSubject<ByteArray>>()
    private var mtu = RxBleConnection.GATT_MTU_MINIMUM

    private fun notifications(characteristic: UUID) = notifications.getOrPut(characteristic) { PublishSubject.create() }

    override fun discoverServices(): Single<RxBleDeviceServices> = Single.fromCallable {
        val characteristics = listOf(VdsService.RX_CHARACTERISTIC_UUID, TfsService.FILE_RX_CHARACTERISTIC_UUID, TfsService.FILE_TX_CHARACTERISTIC_UUID, ScsService.AUTH_RX_CHARACTERISTIC_UUID)
        RxBleDeviceServices(SERVICES.mapIndexed { index, uuid ->
            BluetoothGattService(UUID.fromString(uuid), BluetoothGattService.SERVICE_TYPE_PRIMARY).apply {
                if (index == 0) characteristics.forEach { addCharacteristic(BluetoothGattCharacteristic(it, PROPERTIES, BluetoothGattCharacteristic.PERMISSION_WRITE)) }
            }
        })
    }

    override fun discoverServices(timeout: Long, timeUnit: TimeUnit) = discoverServices()

    override fun setupNotification(characteristicUuid: UUID): Observable<Observable<ByteArray>> =
        Observable.just<Observable<ByteArray>>(notifications(characteristicUuid)).concatWith(Observable.never())

    override fun setupNotification(characteristicUuid: UUID, setupMode: NotificationSetupMode) = setupNotification(characteristicUuid)

    override fun setupNotification(characteristic: BluetoothGattCharacteristic) = setupNotification(characteristic.uuid)

    override fun setupNotification(characteristic: BluetoothGattCharacteristic, setupMode: NotificationSetupMode) = setupNotification(characteristic.uuid)

    /** A frame on the transfer service's TX characteristic: the car answers on the RX one. */
    override fun writeCharacteristic(characteristicUuid: UUID, data: ByteArray): Single<ByteArray> = Single.fromCallable {
        if (characteristicUuid == TfsService.FILE_TX_CHARACTERISTIC_UUID) {
            val answer = link.sendRequest(data).blockingGet()
            notifications(TfsService.FILE_RX_CHARACTERISTIC_UUID).onNext(answer)
        }
        data
    }

    override fun writeCharacteristic(characteristic: BluetoothGattCharacteristic, data: ByteArray) = writeCharacteristic(characteristic.uuid, data)

    override fun requestMtu(mtu: Int): Single<Int> = Single.fromCallable { mtu.also { this.mtu = it } }

    override fun getMtu() = mtu

    override fun requestConnectionPriority(connectionPriority: Int, delay: Long, timeUnit: TimeUnit): Completable = Completable.complete()

    override fun setupIndication(characteristicUuid: UUID): Observable<Observable<ByteArray>> = throw UnsupportedOperationException()

    override fun setupIndication(characteristic: BluetoothGattCharacteristic): Observable<Observable<ByteArray>> = throw UnsupportedOperationException()

    override fun setupIndication(characteristicUuid: UUID, setupMode: NotificationSetupMode): Observable<Observable<ByteArray>> = throw UnsupportedOperationException()

    override fun setupIndication(characteristic: BluetoothGattCharacteristic, setupMode: NotificationSetupMode): Observable<Observable<ByteArray>> = throw UnsupportedOperationException()

    override fun getCharacteristic(characteristicUuid: UUID): Single<BluetoothGattCharacteristic> = throw UnsupportedOperationException()

    override fun readCharacteristic(characteristicUuid: UUID): Single<ByteArray> = throw UnsupportedOperationException()

    override fun readCharacteristic(characteristic: BluetoothGattCharacteristic): Single<ByteArray> = throw UnsupportedOperationException()

    override fun createNewLongWriteBuilder(): RxBleConnection.LongWriteOperationBuilder = throw UnsupportedOperationException()

    override fun readDescriptor(serviceUuid: UUID, characteristicUuid: UUID, descriptorUuid: UUID): Single<ByteArray> = throw UnsupportedOperationException()

    override fun readDescriptor(descriptor: BluetoothGattDescriptor): Single<ByteArray> = throw UnsupportedOperationException()

    override fun writeDescriptor(serviceUuid: UUID, characteristicUuid: UUID, descriptorUuid: UUID, data: ByteArray): Completable = throw UnsupportedOperationException()

    override fun writeDescriptor(descriptor: BluetoothGattDescriptor, data: ByteArray): Completable = throw UnsupportedOperationException()

    override fun observeConnectionParametersUpdates(): Observable<ConnectionParameters> = throw UnsupportedOperationException()

    override fun readRssi(): Single<Int> = throw UnsupportedOperationException()

    override fun <T : Any?> queue(operation: RxBleCustomOperation<T>): Observable<T> = throw UnsupportedOperationException()

    override fun <T : Any?> queue(operation: RxBleCustomOperation<T>, priority: Priority): Observable<T> = throw UnsupportedOperationException()

    private companion object {
        /** A Rabbit module's services, as the SDK's connection tells a device's type by them. */
        val SERVICES = listOf("d2fbdd80-b334-4e4b-9f7b-3ac76cc08b28", "dc14cd20-5dc9-4b87-3ff6-dc2008be14f8", "d8a7ae19-4df8-4c1e-9fe4-d47097ad10f7")
        const val PROPERTIES = BluetoothGattCharacteristic.PROPERTY_WRITE or BluetoothGattCharacteristic.PROPERTY_NOTIFY
    }
}
