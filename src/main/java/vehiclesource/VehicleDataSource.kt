package vehiclesource

import l4.a_2
import vehiclemodel.Vehicle
import vehiclemodel.VehicleQueryFailure

/** Reads a vehicle by its VIN. */
interface VehicleDataSource {
    fun getByVIN(vehicleVIN: String): a_2<VehicleQueryFailure?, Vehicle?>
}
