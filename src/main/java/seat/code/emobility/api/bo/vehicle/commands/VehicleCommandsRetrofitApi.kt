/*
 * Implements VehicleCommandsApi by posting a new command object, built with its default values,
 * for the given vehicle through the Retrofit service. Each Call is handed to executeVoid, so
 * nothing from the backend's answer is returned to the caller.
 */
package seat.code.emobility.api.bo.vehicle.commands

import seat.code.emobility.api.bo.vehicle.commands.model.LockVehicleCommand
import seat.code.emobility.api.bo.vehicle.commands.model.UnlockBatteryVehicleCommand
import seat.code.emobility.api.bo.vehicle.commands.model.UnlockVehicleCommand
import seat.code.emobility.api.executeVoid

internal class VehicleCommandsRetrofitApi(private val vehicleCommandsService: VehicleCommandsRetrofitService) : VehicleCommandsApi {
    override fun lock(vehicleId: String) = executeVoid { vehicleCommandsService.lock(vehicleId, LockVehicleCommand()) }

    override fun unlock(vehicleId: String) = executeVoid { vehicleCommandsService.unlock(vehicleId, UnlockVehicleCommand()) }

    override fun unlockBattery(vehicleId: String) =
        executeVoid { vehicleCommandsService.unlockBattery(vehicleId, UnlockBatteryVehicleCommand()) }
}
