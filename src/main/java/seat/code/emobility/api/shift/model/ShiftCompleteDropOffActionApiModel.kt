/*
 * Builds the request resource for completing a shift's drop-off action.
 */
package seat.code.emobility.api.shift.model

import im.SerializedName

import ws.BaseResource
import ws.ResourceType

/**
 * This has the same resource type as the pick-up completion model, and the two differ only in
 * their default action type.
 */
@ResourceType(type = "complete-shift-action-commands")
data class ShiftCompleteDropOffActionApiModel(@field:SerializedName(name = "type") val actionType: String = DROP_OFF) : BaseResource()

fun getShiftCompleteDropOffAction(shiftId: String): ShiftCompleteDropOffActionApiModel {
    return ShiftCompleteDropOffActionApiModel().apply { id = shiftId }
}

private const val DROP_OFF = "DROP_OFF"
