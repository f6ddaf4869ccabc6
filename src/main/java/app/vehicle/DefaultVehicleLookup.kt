/*
 * Implements VehicleLookup by passing each VIN query straight to a VehicleDataSource and returning
 * its result unchanged.
 */
package app.vehicle

import l4.a_2
import vehiclesource.VehicleDataSource
import vehiclemodel.Vehicle
import vehiclemodel.VehicleQueryFailure

internal class DefaultVehicleLookup(private val dataSource: VehicleDataSource) : VehicleLookup {

    override fun getByVIN(vehicleVIN: String): a_2<VehicleQueryFailure?, Vehicle?> {
        return dataSource.getByVIN(vehicleVIN)
    }
}
