/*
 * Declares the contract for fetching a vehicle's maintenance and damage records.
 */
package seat.code.emobility.api.bo.vehicle.maintenances

import seat.code.emobility.api.bo.vehicle.maintenances.model.MaintenanceApiModel

interface MaintenancesApi {

    fun getDamages(vehicleId: String): List<MaintenanceApiModel>

}
