package booking.lifecycle

import app.booking.data.BookingRepository
import appstate.Bindings
import booking.BookingStatus
import booking.CancelBookingError
import booking.GetBookingError
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.RobolectricTestRunner
import result.Result

/**
 * J20, its data side (the detail screen stays out of the build with the edit screen that it opens): the booking
 * repository reads a booking's period and cancels it once; a started or unknown booking is refused.
 */
@RunWith(RobolectricTestRunner::class)
class BookingDetailTest {
    private val repository get() = Bindings.di.direct.instance<BookingRepository>()

    @Before
    fun signIn() = Session.signIn()

    @Test
    fun aBookingIsReadAndCancelledOnce() {
        val start = System.currentTimeMillis() + 3_600_000L
        val id = Session.book(start, start + 7_200_000L)

        val booking = (repository.getBooking(id) as Result.Success).value
        assertEquals(Triple(BookingStatus.READY, start, start + 7_200_000L), Triple(booking.status, booking.reservationStart, booking.reservationEnd))

        assertEquals(Result.Success(Unit), repository.cancel(id))
        assertEquals(BookingStatus.CANCELED, (repository.getBooking(id) as Result.Success).value.status)
        assertEquals(Result.Failure(CancelBookingError.Failed), repository.cancel(id))
    }

    @Test
    fun aStartedOrUnknownBookingIsRefused() {
        val id = Session.book()
        Session.api.activate(id)

        assertEquals(Result.Failure(CancelBookingError.Failed), repository.cancel(id))
        assertEquals(Result.Failure(GetBookingError.Failed), repository.getBooking("999"))
    }
}
