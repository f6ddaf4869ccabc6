/*
 * Looks up a vehicle by its VIN through the lookup and returns that result directly to the caller.
 */
package app.data.usecase

import app.vehicle.VehicleLookup
import l4.a_2
import app.model.Vehicle
import app.model.VehicleQuery

class GetVehicleByVinUseCase(
    private val vehicleRepository : VehicleLookup
) {
    fun getByVin(vehicleVIN:String): a_2<VehicleQuery?, Vehicle?> {
        return vehicleRepository.getByVIN(vehicleVIN)
    }
}
