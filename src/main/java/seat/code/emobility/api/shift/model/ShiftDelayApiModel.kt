/*
 * Resource carrying a shift delay in minutes; with no argument the delay is zero.
 */
package seat.code.emobility.api.shift.model

import im.SerializedName

import ws.BaseResource
import ws.ResourceType

@ResourceType(type = "shift-delay")
data class ShiftDelayApiModel(@field:SerializedName(name = "delayInMinutes") val delayInMinutes: Int = 0) : BaseResource()
