package seat.code.emobility.api.station.model

import moshi.jsonapi.JsonApi
import moshi.jsonapi.Resource

/** The station a ride-hailing stop stands at. */
@JsonApi(type = "stop-stations")
class StopStationApiModel : Resource()
