package seat.code.emobility.api.bo.vehicle.commands

/** The operator's commands to a fleet vehicle, by the vehicle's id; each call blocks until the backend answers. */
interface VehicleCommandsApi {
    fun lock(vehicleId: String)

    fun unlock(vehicleId: String)

    fun unlockBattery(vehicleId: String)
}
