package booking.api

import booking.settings.BookingSettings
import seat.code.emobility.api.booking.BookingApi

/** The booking commands through the app's booking API. */
class BookingApiService(private val api: BookingApi) : BookingSettings {
    override fun activate(bookingId: String) = api.activate(bookingId)
}
