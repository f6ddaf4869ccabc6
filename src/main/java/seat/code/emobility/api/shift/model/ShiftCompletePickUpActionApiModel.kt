/*
 * Builds the request resource for completing a shift's pick-up action.
 */
package seat.code.emobility.api.shift.model

import im.SerializedName

import ws.BaseResource
import ws.ResourceType

@ResourceType(type = "complete-shift-action-commands")
data class ShiftCompletePickUpActionApiModel(@field:SerializedName(name = "type") val actionType: String = PICK_UP) : BaseResource()

/**
 * The shift id becomes the resource id, and the type field keeps its PICK_UP default.
 */
fun getShiftCompletePickUpAction(shiftId: String): ShiftCompletePickUpActionApiModel {
    return ShiftCompletePickUpActionApiModel().apply { id = shiftId }
}

private const val PICK_UP = "PICK_UP"
