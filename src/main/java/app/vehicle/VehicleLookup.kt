/*
 * Contract for finding a vehicle by its VIN, with nullable results.
 */
package app.vehicle

import vehiclemodel.Vehicle
import vehiclemodel.VehicleQueryFailure
import l4.a_2

interface VehicleLookup {
    fun getByVIN(vehicleVIN: String): a_2<VehicleQueryFailure?, Vehicle?>
}
