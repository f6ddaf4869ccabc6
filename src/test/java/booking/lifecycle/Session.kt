package booking.lifecycle

import app.storage2.SessionStorage
import appstate.Bindings
import org.kodein.di.direct
import org.kodein.di.instance
import seat.code.emobility.api.booking.BookingApi
import seat.code.emobility.api.booking.model.CreateBookingApiModel
import testing.Backend

/** A signed-in user on the stand-in backend, and the bookings that they make through the app's booking API. */
object Session {
    val api get() = Bindings.di.direct.instance<BookingApi>()

    fun signIn() {
        System.setProperty("mobility.apiBaseUrl", Backend.url)
        val (accessToken, refreshToken) = Backend.server.openSession(lifetimeMillis = 60 * 60 * 1000L)
        Bindings.di.direct.instance<SessionStorage>().apply {
            setAccessToken(accessToken)
            setRefreshToken(refreshToken)
        }
    }

    /** Books a car from [start] to [end] (epoch millis) and gives the new booking's id. */
    fun book(start: Long = System.currentTimeMillis(), end: Long = start + 60 * 60 * 1000L): String {
        api.createBooking(CreateBookingApiModel(vehicleId = "7", vehicleType = "car", stationId = "1", reservationStart = start, reservationEnd = end))
        return api.getCurrentBooking().id
    }
}
