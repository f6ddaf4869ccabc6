/*
 * Groups a station's position, capacity, occupancy, name and image with the bicycles available
 * there into one plain value object.
 */
package seat.code.emobility.api.mobilityoptions.model

import seat.code.emobility.api.vehicle.bicycle.model.BicycleApiModel

data class StationOptionsWithBicyclesApiModel(
        val id: String,
        val latitude: Double,
        val longitude: Double,
        val capacity: Int,
        val occupancy: Int,
        val name: String,
        val imageUrl: String,
        val bicycles: List<BicycleApiModel>
)
