package bookingmodel

/** A ride-hailing booking as its sheets show it: the booking of package app.booking. */
typealias Booking = app.booking.Booking

/** Why a booking couldn't be read. */
sealed class BookingError {
    object NotFound : BookingError()
}

/** Why a booking couldn't be cancelled. */
sealed class CancelError {
    object Failed : CancelError()
}
