/*
 * Describes a JSON:API "stop-options" resource read through Moshi field annotations, holding a
 * name that is empty when absent and an optional link to its stop station.
 */
package seat.code.emobility.api.mobilityoptions.model

import com.squareup.moshi.Json
import moshi.jsonapi.HasOne
import moshi.jsonapi.JsonApi
import seat.code.emobility.api.station.model.StopStationApiModel

@JsonApi(type = "stop-options")
class StopOptionsApiModel(
        @field:Json(name = "name")
        val name: String = "",

        @field:Json(name = "stopStation")
        val stop: HasOne<StopStationApiModel>? = null
) : MobilityOptionsApiModel()
