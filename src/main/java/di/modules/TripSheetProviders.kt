package di.modules

import app.navigation.Screen
import app.navigation.finishBooking
import datasource.TripSheet
import bicycle.tripsheet.model.Booking
import repository.TripSheetApi
import seat.code.emobility.api.booking.BookingApi

/** The trip sheet's data source on the app's booking API. */
class BookingApiProvider(private val api: BookingApi) : TripSheet {
    override fun getBooking(bookingId: String) = api.getBooking(bookingId)

    override fun pause(bookingId: String) = api.pause(bookingId)

    override fun resume(bookingId: String) = api.resume(bookingId)
}

/** The trip sheet's repository on its data source. */
class TripSheetProvider(private val tripSheet: TripSheet) : TripSheetApi {
    override fun getBooking(bookingId: String) = tripSheet.getBooking(bookingId)

    override fun pause(bookingId: String) = tripSheet.pause(bookingId)

    override fun resume(bookingId: String) = tripSheet.resume(bookingId)
}

/** The trip's commands: pause and resume. */
class TripSheetApiProvider(private val api: TripSheetApi) {
    fun pause(bookingId: String) = api.pause(bookingId)

    fun resume(bookingId: String) = api.resume(bookingId)
}

/** What the sheet shows of the trip's booking: its reference, and when the trip started. */
class ServiceProvider(private val api: TripSheetApi) {
    fun booking(bookingId: String): Booking = api.getBooking(bookingId).let { booking ->
        Booking(title = booking.referenceId.orEmpty(), subtitle = booking.activatedOn?.let { java.text.DateFormat.getTimeInstance(java.text.DateFormat.SHORT).format(it) }.orEmpty())
    }
}

/** Where the sheet goes to finish the trip: the finish-booking screen. */
class RouteProvider(private val api: TripSheetApi) {
    fun finishRoute(): (String) -> Screen = finishBooking
}
