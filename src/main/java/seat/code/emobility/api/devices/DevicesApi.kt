package seat.code.emobility.api.devices

import errors.ApiException
import java.io.IOException
import jsonapi.Document
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.PUT
import retrofit2.http.Path
import seat.code.emobility.api.API_ROOT
import seat.code.emobility.api.devices.model.DeviceApiModel

/** The signed-in user's devices, to which the backend sends push notifications. */
interface DevicesApi {
    /** Registers [token] as the push token of the device [deviceId]; throws when the backend refuses it. */
    fun registerDevice(deviceId: String, token: String)
}

interface DevicesRetrofitService {
    @PUT("$API_ROOT/devices/{id}")
    fun registerDevice(@Path("id") id: String, @Body device: Document<DeviceApiModel>): Call<Unit>
}

class DevicesRetrofitApi(private val service: DevicesRetrofitService) : DevicesApi {

    override fun registerDevice(deviceId: String, token: String) {
        val document = Document<DeviceApiModel>().apply {
            data = DeviceApiModel(token).also { it.id = deviceId }
        }
        // Refusals come as exceptions from the client's response interceptor; an unreachable server is "500".
        try {
            service.registerDevice(deviceId, document).execute()
        } catch (e: IOException) {
            throw ApiException("500")
        }
    }
}
