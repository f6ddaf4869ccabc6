/*
 * Stand-in for the car's end of the key SDK's BLE transfer link (a device, not rebuilt here): while the phone holds a
 * BLE link or a key a connection to the car of [StandInCar], the car answers each frame of the SDK's transfer channel
 * ([channel.BleTransferChannel]) from the resources it holds: a read is allowed for a resource it has, a data request
 * with a payload writes it to the car ([StandInCar.Car.write]), one without gives the resource's bytes.
 */
package blecar

import app.ble.BleRequester
import channel.BleTransferChannel
import do_.g_2
import do_.w_2
import io.reactivex.Flowable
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
                if (car.resources.containsKey(resource)) answer(NotificationType.RESPONSE_OK, null)
                else answer(NotificationType.RESPONSE_NOT_ALLOWED, "No resource $resource".toByteArray())
            NotificationType.REQUEST_WRITE -> answer(NotificationType.RESPONSE_OK, null)
            NotificationType.REQUEST_DATA -> {
                request.payload?.let { car.write(resource, it) }
                answer(NotificationType.RESPONSE_OK, if (request.payload == null) car.resources[resource] else null)
            }
            else -> answer(NotificationType.RESPONSE_NOT_ALLOWED, null)
        }
    }

    /** The car offers no resource by itself. */
    override fun getNotifications(): g_2<ByteArray> = g_2.of(Flowable.never())
}
