package seat.code.emobility.api.station.model

import com.squareup.moshi.Json
import moshi.jsonapi.JsonApi
import moshi.jsonapi.Resource

/** The station a ride-hailing stop stands at. */
@JsonApi(type = "stop-stations")
class StopStationApiModel(
    @field:Json(name = "name") val name: String = "",
    @field:Json(name = "address") val address: String = "",
) : Resource()
