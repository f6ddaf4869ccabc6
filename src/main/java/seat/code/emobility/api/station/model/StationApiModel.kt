/*
 * Maps a station resource whose fields use Moshi's Json names, with the kind of vehicle it serves
 * as a nested enum.
 */
package seat.code.emobility.api.station.model

import com.squareup.moshi.Json
import jsonapi.ApiResource
import jsonapi.ApiResourceType

/** A station of the service: where it stands, how many vehicles it holds and what it looks like. */
@ApiResourceType(type = "station")
data class StationApiModel(
    @Json(name = "stationId") val stationId: String = "",
    @Json(name = "name") val name: String = "",
    @Json(name = "stationType") val stationType: StationType = StationType.UNKNOWN,
    @Json(name = "latitude") val latitude: Double = 0.0,
    @Json(name = "longitude") val longitude: Double = 0.0,
    @Json(name = "capacity") val capacity: Int = 0,
    @Json(name = "occupancy") val occupancy: Int = 0,
    @Json(name = "imageUrl") val imageUrl: String = "",
    @Json(name = "address") val address: String = "",
    @Json(name = "additionalDetails") val additionalDetails: String? = null,
) : ApiResource() {
    /**
     * Reads the lowercase kind names used in the JSON; UNKNOWN has no mapped name and is the
     * constructor default, so a station built without a type reports UNKNOWN.
     */
    enum class StationType {
        @Json(name = "car") CAR,
        @Json(name = "motorcycle") MOTORCYCLE,
        @Json(name = "bicycle") BICYCLE,
        @Json(name = "talnotor") TALNOTOR,
        UNKNOWN,
    }
}
