/*
 * Declares no fields of its own; only the unlock-battery-commands type tag.
 */
package seat.code.emobility.api.bo.vehicle.commands.model

import jsonapi.JsonApiResource
import jsonapi.JsonApiType

@JsonApiType(type = "unlock-battery-commands")
internal class UnlockBatteryVehicleCommand : JsonApiResource()
