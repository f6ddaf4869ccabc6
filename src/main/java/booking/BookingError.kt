package booking

/** Why a booking could not be read: the error of the booking reads. */
typealias BookingError = GetBookingError
