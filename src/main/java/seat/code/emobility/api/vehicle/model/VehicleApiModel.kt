package seat.code.emobility.api.vehicle.model

import jsonapi.ApiResource
import jsonapi.ApiResourceSubtypes
import jsonapi.ApiResourceType
import seat.code.emobility.api.vehicle.bicycle.model.BicycleApiModel
import seat.code.emobility.api.vehicle.car.model.CarApiModel
import seat.code.emobility.api.vehicle.motorcycle.model.MotorcycleApiModel

/**
 * A vehicle resource of the backend; the back-office lookup by id narrows its answer to this type. The app's own
 * vehicle reads (a station's vehicles, one vehicle) are read into the model of each resource's type.
 */
@ApiResourceType(type = "vehicles")
@ApiResourceSubtypes(CarApiModel::class, BicycleApiModel::class, MotorcycleApiModel::class)
open class VehicleApiModel : ApiResource() {
    /** The resource's type, as the backend names the kind of vehicle. */
    val type: String? get() = resourceType

    /** How much the vehicle's engine assists its rider; null when the backend doesn't say. */
    var engineAssistanceLevel: EngineAssistantLevelsApiModel? = null
}
