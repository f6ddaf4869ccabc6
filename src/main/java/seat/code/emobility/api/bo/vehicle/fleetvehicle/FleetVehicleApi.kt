/*
 * Declares the fleet-vehicle operations the rest of the program calls: fetch one vehicle by id,
 * one view by VIN, the whole fleet or a filtered fleet, and send a status update.
 * FleetVehicleRetrofitApi implements it over HTTP.
 */
package seat.code.emobility.api.bo.vehicle.fleetvehicle

import seat.code.emobility.api.bo.vehicle.fleetvehicle.model.MapFiltersApiModel
import seat.code.emobility.api.bo.vehicle.fleetvehicle.model.UpdateVehicleStatusApiModel
import seat.code.emobility.api.bo.vehicle.fleetvehicle.model.VehicleViewApiModel
import seat.code.emobility.api.vehicle.model.VehicleApiModel

interface FleetVehicleApi {

    fun getFleetVehicleById(vehicleId: String): VehicleApiModel

    fun getFleetVehicleViewByVIN(vehicleVIN: String): VehicleViewApiModel

    fun getVehicleFleet(): List<VehicleViewApiModel>

    fun getVehicleFleetFiltered(mapFilters: MapFiltersApiModel): List<VehicleViewApiModel>

    fun updateVehicle(updateVehicleStatusApiModel: UpdateVehicleStatusApiModel)
}
