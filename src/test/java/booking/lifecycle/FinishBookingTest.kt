/*
 * Robolectric tests for the finish-booking deep-link screen. Each test books through Session,
 * opens the screen and uses shown to wait for the dialog or notice it puts up. The outcome is
 * checked through the next started activity, the screen finishing, and the booking's status read
 * back through BookingRepository.
 */
package booking.lifecycle

import android.content.Intent
import android.net.Uri
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.booking.data.BookingRepository
import app.notice.DecisionDialog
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
import org.robolectric.Shadows.shadowOf
import result.Result
import seat.code.emobility.R
import seat.code.galnotec.finishbooking.view.FinishBookingActivity
import testing.idleUntil

/** The finish-booking link asks the user to confirm, finishes the trip and opens its summary; with no trip it says so. */
@RunWith(RobolectricTestRunner::class)
class FinishBookingTest {
    @Before
    fun signIn() = Session.signIn()

    private fun open(): FragmentActivity = Robolectric.buildActivity(
        FinishBookingActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("mobility://finish-booking")),
    ).setup().get()

    /**
     * T has no Fragment bound, so each candidate is cast to Fragment to check its view. The search
     * covers the child fragments of each top-level fragment, and the first match with a view is
     * returned.
     */
    private inline fun <reified T> FragmentActivity.shown(): T? {
        var found: T? = null
        idleUntil {
            found = supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<T>()
                .firstOrNull { (it as androidx.fragment.app.Fragment).view != null }
            found != null
        }
        return found
    }

    @Test
    fun theConfirmedTripIsFinishedAndItsSummaryOpens() {
        val id = Session.book()
        // Activating makes the trip run; the second test skips this, so the screen finds no trip.
        Session.api.activate(id)
        val finish = open()

        // In this flow the dialog's second button confirms the finish.
        finish.shown<DecisionDialog>()!!.binding.secondButton.performClick()
        idleUntil { finish.isFinishing }
        val summary = shadowOf(finish).nextStartedActivity.data!!
        // The summary is the booking-detail link with isFinishBooking=true.
        assertEquals("booking-detail" to "true", summary.host to summary.getQueryParameter("isFinishBooking"))
        assertEquals(BookingStatus.FINISHED, (Bindings.di.direct.instance<BookingRepository>().getBooking(id) as Result.Success).value.status)
    }

    @Test
    fun withoutARunningTripTheScreenSaysSoAndCloses() {
        // Only reserved, not activated, so there is no running trip to finish.
        Session.book()
        val finish = open()

        val notice = finish.shown<NoticeFragment>()!!
        assertEquals("No trip to finish", notice.requireView().requireViewById<TextView>(R.id.title).text.toString())
        notice.binding.actionButton.performClick()
        idleUntil { finish.isFinishing }
        assertEquals(true, finish.isFinishing)
    }
}
