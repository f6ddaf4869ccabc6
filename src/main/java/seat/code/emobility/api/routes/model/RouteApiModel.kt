package seat.code.emobility.api.routes.model

import json.JsonName
import jsonapi.ApiResource
import jsonapi.ApiResourceType
import seat.code.emobility.api.JsonType

/** A route between two points: its duration in minutes and its path as an encoded polyline. */
@ApiResourceType(type = JsonType.ROUTES)
data class RouteApiModel(
    @JsonName(name = "duration") val duration: Long = 0,
    @JsonName(name = "polyline") val polyline: String = "",
) : ApiResource()
