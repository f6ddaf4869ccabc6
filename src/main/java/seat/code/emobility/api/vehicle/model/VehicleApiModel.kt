package seat.code.emobility.api.vehicle.model

import jsonapi.ApiResource
import jsonapi.ApiResourceType

/** A vehicle resource of the backend; the back-office lookup by id narrows its answer to this type. */
@ApiResourceType(type = "vehicles")
open class VehicleApiModel : ApiResource()
