/*
 * Bundles one station's type, position, capacity, occupancy, name, image, address and optional
 * extra details with its vehicles, where only additionalDetails may be null and data-class
 * equality compares every field.
 */
package seat.code.emobility.api.mobilityoptions.model

import seat.code.emobility.api.station.model.StationApiModel
import seat.code.emobility.api.vehicle.model.VehicleApiModel

data class StationOptionsWithVehiclesApiModel(
        val id: String,
        val stationType: StationApiModel.StationType,
        val latitude: Double,
        val longitude: Double,
        val capacity: Int,
        val occupancy: Int,
        val name: String,
        val imageUrl: String,
        val address: String,
        val additionalDetails: String?,
        val vehicles: List<VehicleApiModel>
)
