package seat.code.emobility.api.parkingarea.parkingarea.model

import json.JsonName
import jsonapi.ApiResource
import jsonapi.ApiResourceType
import seat.code.emobility.api.JsonType

/** An area of the map where vehicles may be parked: its polygon as GeoJSON text. */
@ApiResourceType(type = JsonType.PARKING_AREAS)
data class ParkingAreaApiModel(
    @JsonName(name = "geoJson") val geoJson: String? = null,
) : ApiResource()
