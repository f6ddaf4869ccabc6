/*
 * Stand-in for a GATT connection to a parked car of [StandInCar] as RxAndroidBle gives it (a device, not rebuilt
 * here): the car's module offers the services of a Rabbit module, with the notification characteristics of its VDS,
 * transfer (TFS) and secure channel (SCS) services; a frame written to the transfer service's TX characteristic goes
 * to the car's end of the link ([StandInCarLink]) and its answer is notified on the RX one, as is what the car notifies
 * over the link; a request written to the VDS TX characteristic is answered on the VDS RX one from the trouble codes
 * that the car holds. Only what the key SDK's connection calls is served.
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
import android.util.SparseArray
import app.ble.GattReceiver
import gatt.ScsService
import gatt.TfsService
import gatt.VdsService
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import java.util.UUID
import protocol.VdsMethod
import responses.DiscoverResponse
import responses.DtcRecord
import responses.DtcRecordMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

class StandInGattConnection(private val car: StandInCar.Car) : RxBleConnection {
    private val link = StandInCarLink(car.vin)
    private val notifications = ConcurrentHashMap<UUID, PublishSubject<ByteArray>>()
    private var mtu = RxBleConnection.GATT_MTU_MINIMUM

    private fun notifications(characteristic: UUID) = notifications.getOrPut(characteristic) { PublishSubject.create() }

    override fun discoverServices(): Single<RxBleDeviceServices> = Single.fromCallable {
        val characteristics = listOf(VdsService.RX_CHARACTERISTIC_UUID, VdsService.TX_CHARACTERISTIC_UUID, TfsService.FILE_RX_CHARACTERISTIC_UUID, TfsService.FILE_TX_CHARACTERISTIC_UUID, ScsService.AUTH_RX_CHARACTERISTIC_UUID)
        RxBleDeviceServices(SERVICES.mapIndexed { index, uuid ->
            BluetoothGattService(UUID.fromString(uuid), BluetoothGattService.SERVICE_TYPE_PRIMARY).apply {
                if (index == 0) characteristics.forEach { addCharacteristic(BluetoothGattCharacteristic(it, PROPERTIES, BluetoothGattCharacteristic.PERMISSION_WRITE)) }
            }
        })
    }

    override fun discoverServices(timeout: Long, timeUnit: TimeUnit) = discoverServices()

    /** The transfer service's RX characteristic carries the car's answers and what the car notifies over its link. */
    override fun setupNotification(characteristicUuid: UUID): Observable<Observable<ByteArray>> {
        val frames = notifications(characteristicUuid)
        val carried = if (characteristicUuid == TfsService.FILE_RX_CHARACTERISTIC_UUID) frames.mergeWith(link.getNotifications().toObservable()) else frames
        return Observable.just<Observable<ByteArray>>(carried).concatWith(Observable.never())
    }

    override fun setupNotification(characteristicUuid: UUID, setupMode: NotificationSetupMode) = setupNotification(characteristicUuid)

    override fun setupNotification(characteristic: BluetoothGattCharacteristic) = setupNotification(characteristic.uuid)

    override fun setupNotification(characteristic: BluetoothGattCharacteristic, setupMode: NotificationSetupMode) = setupNotification(characteristic.uuid)

    /** A frame on the transfer service's TX characteristic: the car answers on the RX one. */
    override fun writeCharacteristic(characteristicUuid: UUID, data: ByteArray): Single<ByteArray> = Single.fromCallable {
        if (characteristicUuid == TfsService.FILE_TX_CHARACTERISTIC_UUID) {
            val answer = link.sendRequest(data).blockingGet()
            notifications(TfsService.FILE_RX_CHARACTERISTIC_UUID).onNext(answer)
        }
        if (characteristicUuid == VdsService.TX_CHARACTERISTIC_UUID) answerVds(data)
        data
    }

    /**
     * A VDS request, answered from the car's trouble codes: discovery lists the codes it holds, a read gives the
     * requested codes' records (none for a code it doesn't hold), a subscription the records it holds now and again
     * each time they change, while the link lasts.
     */
    private fun answerVds(request: ByteArray) {
        val answers = notifications(VdsService.RX_CHARACTERISTIC_UUID)
        fun records(method: VdsMethod, codes: Map<Long, List<DtcRecord>>, ids: Collection<Long>) =
            GattReceiver.answer(method, DtcRecordMap(SparseArray<List<DtcRecord>>().apply { ids.forEach { put(it.toInt(), codes[it].orEmpty()) } }))
        when (GattReceiver.method(request)) {
            VdsMethod.DISCOVER -> answers.onNext(GattReceiver.answer(DiscoverResponse(car.troubleCodes.keys.toList())))
            VdsMethod.READ -> answers.onNext(records(VdsMethod.READ, car.troubleCodes, GattReceiver.codeSet(request).ids))
            VdsMethod.SUBSCRIBE -> car.troubleCodeChanges.startWith(car.troubleCodes).takeWhile { car.linked }
                .subscribe { codes -> answers.onNext(records(VdsMethod.SUBSCRIBE, codes, codes.keys)) }
        }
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
