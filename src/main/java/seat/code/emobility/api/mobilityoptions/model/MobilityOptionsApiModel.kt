package seat.code.emobility.api.mobilityoptions.model

import jsonapi.ApiResourceSubtypes
import moshi.jsonapi.Resource

/** One option of the mobility-options list; each resource is read into the model of its type. */
@ApiResourceSubtypes(StationOptionsApiModel::class, StopOptionsApiModel::class, VehicleOptionsApiModel::class)
abstract class MobilityOptionsApiModel : Resource()
