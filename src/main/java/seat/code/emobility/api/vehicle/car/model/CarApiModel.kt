package seat.code.emobility.api.vehicle.car.model

import com.squareup.moshi.Json
import jsonapi.ApiResourceType
import seat.code.emobility.api.vehicle.model.VehicleApiModel
import seat.code.emobility.api.vehicle.model.VehicleLocationApiModel

/** A car of the fleet: its plate, model and picture, its charge or fuel level (gauge, in percent) and where it stands. */
@ApiResourceType(type = "cars")
data class CarApiModel(
    @Json(name = "licensePlate") val licensePlate: String = "",
    @Json(name = "gauge") val gauge: Int = 0,
    @Json(name = "range") val range: Int = 0,
    @Json(name = "model") val model: String = "",
    @Json(name = "image") val image: String = "",
    @Json(name = "label") val label: String? = null,
    @Json(name = "propulsionType") val propulsionType: String? = null,
    @Json(name = "stationId") val stationId: String? = null,
    @Json(name = "location") val location: VehicleLocationApiModel = VehicleLocationApiModel(),
) : VehicleApiModel()
