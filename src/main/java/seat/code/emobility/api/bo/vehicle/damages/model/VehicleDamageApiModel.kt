/*
 * Damage entry decoded from the vehicle-damages resource type; every field has a default, so
 * absent attributes leave empty strings or UNKNOWN status.
 */
package seat.code.emobility.api.bo.vehicle.damages.model

import json.JsonName

import java.util.Date

import jsonapi.JsonApiResource
import jsonapi.JsonApiType

@JsonApiType(type = "vehicle-damages")
internal data class VehicleDamageApiModel(
        @JsonName(name = "title")
        val title: String = "",
        @JsonName(name = "description")
        val description: String = "",
        @JsonName(name = "status")
        val status: VehicleDamageStatusApiModel = VehicleDamageStatusApiModel.UNKNOWN,
        @JsonName(name = "createdOn")
        val createdOn: Date = Date()
) : JsonApiResource()
