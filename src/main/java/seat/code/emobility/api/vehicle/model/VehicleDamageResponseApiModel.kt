/*
 * Holds one vehicle damage record as a JSON:API resource of type vehicle-damages, with title and
 * description defaulting to empty strings and booking id and creation date to null.
 */
package seat.code.emobility.api.vehicle.model

import json.JsonName
import java.util.Date
import jsonapi.JsonApiResource
import jsonapi.JsonApiType

@JsonApiType(type = "vehicle-damages")
data class VehicleDamageResponseApiModel(
    @field:JsonName(name = "title") val title: String = "",
    @field:JsonName(name = "description") val description: String = "",
    @field:JsonName(name = "bookingId") val bookingId: String? = null,
    @field:JsonName(name = "createdOn") val createdOn: Date? = null
) : JsonApiResource()
