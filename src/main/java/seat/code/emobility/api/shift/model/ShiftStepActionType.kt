package seat.code.emobility.api.shift.model

/** What a shift step's action is: a pick-up or a drop-off of a booking's passengers; UNKNOWN for any other. */
enum class ShiftStepActionType {
    PICK_UP, DROP_OFF, UNKNOWN
}
