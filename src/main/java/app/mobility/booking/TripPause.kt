package app.mobility.booking

/** The running trip, paused: the same booking, vehicle and reference. */
fun BookingState.TripActivated.paused() =
    BookingState.TripPaused(bookingId, vehicleId, vehicleType, bookingActivationTime, bookingReferenceId, expectedPickUpArrivalTime)

/** The paused trip, running again: the same booking, vehicle and reference. */
fun BookingState.TripPaused.resumed() =
    BookingState.TripActivated(bookingId, vehicleId, vehicleType, bookingActivationTime, bookingReferenceId, expectedPickUpArrivalTime)
