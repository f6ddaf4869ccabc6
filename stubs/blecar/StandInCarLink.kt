/*
 * Stand-in for the car's end of the key SDK's BLE transfer link (a device, not rebuilt here): while the phone holds a
 * BLE link or a key a connection to the car of [StandInCar], the car answers each frame of the SDK's transfer channel
 * ([channel.BleTransferChannel]) from the resources it holds: a read is allowed for a resource it has, a data request
 * with a payload writes it to the car ([StandInCar.Car.write]), one without gives the resource's bytes. While the phone
 * is connected, the car notifies each ECU message that it holds, and each new one as it gets it.
 */
package blecar

import app.ble.BleRequester
import channel.BleTransferChannel
import do_.g_2
import do_.w_2
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Observable
import java.io.IOException
import notification.Notification2
import notification.NotificationType

class StandInCarLink(private val vin: String) : BleRequester {

    override fun sendRequest(data: ByteArray): w_2<ByteArray> = w_2.C<ByteArray> {
        val car = StandInCar.inReach(vin)?.takeIf { it.linked || it.connectedKey != null } ?: throw IOException("The car is not connected")
        BleTransferChannel.encode(answer(car, BleTransferChannel.decode(data)))
    }

    private fun answer(car: StandInCar.Car, request: Notification2): Notification2 {
        val resource = request.resource
        fun answer(type: NotificationType, payload: ByteArray?) = Notification2(type, request.header, payload, resource)
        return when (request.type) {
            NotificationType.REQUEST_READ ->
                if (car.has(resource)) answer(NotificationType.RESPONSE_OK, null)
                else answer(NotificationType.RESPONSE_NOT_ALLOWED, "No resource $resource".toByteArray())
            NotificationType.REQUEST_WRITE -> answer(NotificationType.RESPONSE_OK, null)
            NotificationType.REQUEST_DATA -> {
                request.payload?.let { car.write(resource, it) }
                answer(NotificationType.RESPONSE_OK, if (request.payload == null) car.read(resource) else null)
            }
            else -> answer(NotificationType.RESPONSE_NOT_ALLOWED, null)
        }
    }

    /** What the car notifies while the phone is connected: each ECU message that it holds, then each new one. */
    override fun getNotifications(): g_2<ByteArray> = g_2.of(Flowable.defer {
        val car = StandInCar.inReach(vin) ?: return@defer Flowable.never<ByteArray>()
        Observable.fromIterable(synchronized(car.ecuMessages) { car.ecuMessages.keys.toList() }).concatWith(car.ecuMessageAdded)
            .filter { car.linked || car.connectedKey != null }
            .map { BleTransferChannel.encode(Notification2(NotificationType.REQUEST_NOTIFY, 0, null, it)) }
            .toFlowable(BackpressureStrategy.BUFFER)
    })
}
