package seat.code.emobility.api.itineraryaction.model

import com.squareup.moshi.Json
import java.util.Date
import moshi.jsonapi.JsonApi
import moshi.jsonapi.Resource

/** A step of a ride's itinerary: the pick-up or drop-off, when it is due and when the ride is expected there. */
@JsonApi(type = "itinerary-actions")
class ItineraryActionApiModel(
    @field:Json(name = "targetTime") val targetTime: Date = Date(0),
    @field:Json(name = "expectedTimeOfArrival") val expectedTimeOfArrival: Date = Date(0),
    @field:Json(name = "type") val type: Type = Type.UNKNOWN,
) : Resource() {
    enum class Type {
        @Json(name = "pickUp") PICK_UP,
        @Json(name = "dropOff") DROP_OFF,
        UNKNOWN,
    }
}
