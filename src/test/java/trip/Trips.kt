package trip

import booking.lifecycle.Session
import seat.code.emobility.api.booking.model.FinishBookingParamsApiModel

/** Ends the signed-in user's open bookings, so that no later test finds one running. */
fun endOpenBookings() {
    while (true) {
        val booking = runCatching { Session.api.getCurrentBooking() }.getOrNull() ?: return
        runCatching { Session.api.cancel(booking.id) }.recoverCatching { Session.api.finish(FinishBookingParamsApiModel(booking.id)) }.getOrElse { return }
    }
}
