/*
 * Robolectric tests for the start-booking deep-link screen. The main state is set directly through
 * ResettableStateHolder before the screen opens. Success is checked by the screen finishing and
 * BookingRepository reporting the booking as ACTIVATED. Each failure is checked by the title of
 * the notice that the screen shows.
 */
package booking.lifecycle

import android.content.Intent
import android.net.Uri
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.booking.data.BookingRepository
import app.mainstate.ResettableStateHolder
import app.mobility.booking.BookingState
import app.mobility.booking.VehicleType
import app.notice.NoticeFragment
import appstate.Bindings
import booking.BookingStatus
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import result.Result
import seat.code.emobility.R
import seat.code.galnotec.startbooking.view.StartBookingActivity
import testing.idleUntil

/** The start: the start-booking link starts the trip of the user's ready reservation; otherwise it says why not. */
@RunWith(RobolectricTestRunner::class)
class StartBookingTest {
    @Before
    fun signIn() = Session.signIn()

    /**
     * Puts a ReservationReady for the given id in the main state, with vehicle "7" and CAR as
     * Session.book books them; the other fields are 0, "R" or null.
     */
    private fun ready(id: String) = Bindings.di.direct.instance<ResettableStateHolder>().updateState(
        BookingState.ReservationReady(id, "7", VehicleType.CAR, 0L, "R", null, null, null),
    )

    private fun open(): FragmentActivity = Robolectric.buildActivity(
        StartBookingActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("mobility://start-booking")),
    ).setup().get()

    private fun FragmentActivity.noticeTitle(): String {
        var notice: NoticeFragment? = null
        idleUntil {
            // Searches the child fragments of each top-level fragment and waits until a
            // NoticeFragment has a view.
            notice = supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<NoticeFragment>().firstOrNull { it.view != null }
            notice != null
        }
        return notice!!.requireView().requireViewById<TextView>(R.id.title).text.toString()
    }

    @Test
    fun theReadyReservationsTripStarts() {
        val id = Session.book()
        ready(id)
        val start = open()

        idleUntil { start.isFinishing }
        assertEquals(true, start.isFinishing)
        assertEquals(BookingStatus.ACTIVATED, (Bindings.di.direct.instance<BookingRepository>().getBooking(id) as Result.Success).value.status)
    }

    @Test
    fun withoutAReadyReservationOrWhenTheBackendRefusesTheScreenSaysWhy() {
        // With Idle there is no reservation, and the screen reports it as expired.
        Bindings.di.direct.instance<ResettableStateHolder>().updateState(BookingState.Idle)
        assertEquals("Your reservation has expired", open().noticeTitle())

        val id = Session.book()
        // The booking is already activated, so the screen's own start is refused even though the
        // state says ready; it shows the failed-checks notice.
        Session.api.activate(id)
        ready(id)
        assertEquals("The vehicle failed its checks", open().noticeTitle())
    }
}
