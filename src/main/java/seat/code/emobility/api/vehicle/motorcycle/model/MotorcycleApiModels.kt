package seat.code.emobility.api.vehicle.motorcycle.model

import im.e_2
import ws.g_2
import ws.p_2

/** A motorcycle as the backend answers it: its type, plate, model, battery and the range that is left. */
@g_2(type = "vehicles")
data class MotorcycleApiModel(
    @field:e_2(name = "vehicleType") val vehicleType: String? = null,
    @field:e_2(name = "licensePlate") val licensePlate: String = "",
    @field:e_2(name = "model") val model: String = "",
    @field:e_2(name = "batteryLevel") val batteryLevel: Int = 0,
    @field:e_2(name = "range") val range: Int = 0,
) : p_2()

/** The motorcycle commands: the body's resource type is what tells the backend which command it is. */
@g_2(type = "open-seat-commands")
class MotorcycleOpenSeatCommandApiModel : p_2()

@g_2(type = "open-storage-commands")
class MotorcycleOpenStorageCommandApiModel : p_2()

@g_2(type = "turn-off-commands")
class MotorcycleTurnOffCommandApiModel : p_2()

@g_2(type = "turn-on-commands")
class MotorcycleTurnOnCommandApiModel : p_2()
