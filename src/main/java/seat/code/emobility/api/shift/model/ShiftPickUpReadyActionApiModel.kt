/*
 * Builds a ready-shift-step command whose only payload is the step id, stored as the resource id.
 */
package seat.code.emobility.api.shift.model

import ws.BaseResource
import ws.ResourceType

@ResourceType(type = "ready-shift-step-commands")
class ShiftPickUpReadyActionApiModel private constructor() : BaseResource() {

    companion object {
        /**
         * The constructor is private, so instances are built here with their id set.
         */
        fun newInstance(stepId: String): ShiftPickUpReadyActionApiModel {
            return ShiftPickUpReadyActionApiModel().apply { id = stepId }
        }
    }
}
