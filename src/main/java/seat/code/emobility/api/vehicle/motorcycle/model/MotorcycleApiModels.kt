package seat.code.emobility.api.vehicle.motorcycle.model

import ws.g_2
import ws.p_2

/** The motorcycle commands: the body's resource type is what tells the backend which command it is. */
@g_2(type = "open-seat-commands")
class MotorcycleOpenSeatCommandApiModel : p_2()

@g_2(type = "open-storage-commands")
class MotorcycleOpenStorageCommandApiModel : p_2()

@g_2(type = "turn-off-commands")
class MotorcycleTurnOffCommandApiModel : p_2()

@g_2(type = "turn-on-commands")
class MotorcycleTurnOnCommandApiModel : p_2()
