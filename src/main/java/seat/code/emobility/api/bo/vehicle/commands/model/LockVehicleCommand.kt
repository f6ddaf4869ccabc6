/*
 * Declares no fields of its own; only the lock-commands type tag.
 */
package seat.code.emobility.api.bo.vehicle.commands.model

import jsonapi.JsonApiResource
import jsonapi.JsonApiType

@JsonApiType(type = "lock-commands")
internal class LockVehicleCommand : JsonApiResource()
