package seat.code.emobility.api.mobilityoptions.model

import com.squareup.moshi.Json
import moshi.jsonapi.JsonApi

/** A station of the service, with where it stands and the kind of vehicles it holds. */
@JsonApi(type = "station-options")
class StationOptionsApiModel(
        @field:Json(name = "stationId")
        val stationId: String = "",

        @field:Json(name = "stationType")
        val stationType: String = "",

        @field:Json(name = "name")
        val name: String = "",

        @field:Json(name = "latitude")
        val latitude: Double = 0.0,

        @field:Json(name = "longitude")
        val longitude: Double = 0.0
) : MobilityOptionsApiModel()
