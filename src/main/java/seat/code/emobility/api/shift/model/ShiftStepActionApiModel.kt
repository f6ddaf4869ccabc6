/*
 * Describes one step of a shift: its action type, the booking and reference it belongs to, its
 * timing and its seat count.
 */
package seat.code.emobility.api.shift.model

import im.SerializedName

import java.util.Date

/**
 * Values that are not given default to UNKNOWN, empty strings, null dates and zero, and the
 * serialized seats key maps to passengers.
 */
data class ShiftStepActionApiModel(
        @field:SerializedName(name = "type") val type: ShiftStepActionType = ShiftStepActionType.UNKNOWN,
        @field:SerializedName(name = "bookingId") val bookingId: String = "",
        @field:SerializedName(name = "referenceId") val referenceId: String = "",
        @field:SerializedName(name = "targetTime") val targetTime: Date? = null,
        @field:SerializedName(name = "completedOn") val completedOn: Date? = null,
        @field:SerializedName(name = "expectedTimeOfArrival") val expectedTimeOfArrival: Date? = null,
        @field:SerializedName(name = "seats") val passengers: Int = 0)
