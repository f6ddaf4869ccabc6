/*
 * Describes one itinerary step at a station, with its embedded actions and a status; unset fields
 * fall back to an empty id, null actions or UNKNOWN.
 */
package seat.code.emobility.api.shift.model

import im.SerializedName

import ws.BaseResource
import ws.ResourceType

@ResourceType(type = "itinerary-steps")
data class ShiftStepApiModel(
        @field:SerializedName(name = "stationId") val stationId: String = "",
        @field:SerializedName(name = "actions") val actions: List<ShiftStepActionApiModel>? = null,
        @field:SerializedName(name = "status") val status: Status = Status.UNKNOWN)
    : BaseResource() {

    /**
     * UNKNOWN is the status default.
     */
    enum class Status {
        PENDING, READY, UNKNOWN
    }
}
