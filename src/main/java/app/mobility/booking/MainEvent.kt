package app.mobility.booking

/** What the booking polling tells the main state when a poll gives no booking state. */
sealed class MainEvent {
    /** The poll failed for now (no session, no connection, timeout): the state stays, the next tick tries again. */
    object Retry : MainEvent()

    /** The user has no booking running: a booking's state ends, a planning state stays. */
    object NoBooking : MainEvent()
}
