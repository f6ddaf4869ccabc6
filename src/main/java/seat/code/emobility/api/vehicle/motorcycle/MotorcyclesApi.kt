package seat.code.emobility.api.vehicle.motorcycle

import seat.code.emobility.api.vehicle.motorcycle.model.MotorcycleApiModel

/** The backend's motorcycles: one by its id, or the one paired with the signed-in user. */
interface MotorcyclesApi {
    fun get(id: String): MotorcycleApiModel

    fun getMine(): MotorcycleApiModel
}

/** The commands that the backend sends on to a motorcycle. */
interface MotorcyclesCommandsApi {
    fun openSeat(id: String)

    fun openStorage(id: String)

    fun turnOff(id: String)

    fun turnOn(id: String)
}
