package app.booking.model

/** Why a poll of the current booking gave no state: no session, no connection, no time, no booking, or else. */
enum class BookingStateError { NotLoggedIn, Offline, Timeout, NoBooking, Unknown }
