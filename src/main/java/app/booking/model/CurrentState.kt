package app.booking.model

/** The reference to a booking the backend answered with: its id. */
data class CurrentState(val id: String)
