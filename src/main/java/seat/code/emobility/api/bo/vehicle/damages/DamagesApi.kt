/*
 * Contract for fetching a vehicle's damage list by vehicle id.
 */
package seat.code.emobility.api.bo.vehicle.damages

import seat.code.emobility.api.bo.vehicle.damages.model.VehicleDamageApiModel

internal interface DamagesApi {
    fun getDamages(vehicleId: String): List<VehicleDamageApiModel>
}
