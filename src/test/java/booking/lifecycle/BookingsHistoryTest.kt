/*
 * Robolectric tests that open the bookings-history screen by its deep link and read the
 * RecyclerViews inside its nested fragments. Bookings are made through Session, and the selected
 * user service decides whether an upcoming tab exists. The list helper waits until a fragment of
 * the asked type has a view, and the tests then wait on adapter counts, since lists fill
 * asynchronously. One test covers the detail's result path (code 111), a reload and the finished
 * list's paging; another covers the wait indicator around a reload.
 */
package booking.lifecycle

import android.content.Intent
import android.net.Uri
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.session.UserServicesRepository
import appstate.Bindings
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import seat.code.emobility.R
import seat.code.emobility.bookingshistory.view.BookingsHistoryActivity
import seat.code.emobility.bookingshistory.view.FinishedBookingsFragment
import seat.code.emobility.bookingshistory.view.UpcomingBookingsFragment
import seat.code.galnotec.booking.detail.view.BookingDetailActivity
import testing.idleUntil
import views.LoadingIndicator

/**
 * The bookings-history link shows, for a service booked ahead, the upcoming bookings (one opens its detail,
 * and a change there reads them again) and the finished ones a page of 20 at a time; without such a service, the finished ones alone.
 */
@RunWith(RobolectricTestRunner::class)
class BookingsHistoryTest {
    @Before
    fun signIn() = Session.signIn()

    /**
     * Opens the screen the way the app's navigator would, with an ACTION_VIEW intent on the
     * history URI; setup runs it up to resumed.
     */
    private fun open(): FragmentActivity = Robolectric.buildActivity(
        BookingsHistoryActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("mobility://bookings-history")),
    ).setup().get()

    /**
     * Searches the child fragments of each top-level fragment, because the list fragments sit
     * inside a host fragment. The function is reified so filterIsInstance can match T. It waits
     * until an instance of T has a view, then returns the RecyclerView with the given id from it.
     */
    private inline fun <reified T : Fragment> FragmentActivity.list(id: Int): RecyclerView {
        var found: T? = null
        idleUntil {
            found = supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<T>().firstOrNull { it.view != null }
            found != null
        }
        return found!!.requireView().requireViewById(id)
    }

    @Test
    fun upcomingAndFinishedBookingsArePagedAndOpenTheirDetail() {
        // Makes 21 past bookings, the i-th starting i+1 days ago (86_400_000 ms is one day), each
        // cancelled at once so it counts as finished: one more than a page of 20.
        repeat(21) { Session.api.cancel(Session.book(System.currentTimeMillis() - 86_400_000L * (it + 1))) }
        // Starts one hour from now, so it is the only upcoming booking.
        val upcoming = Session.book(System.currentTimeMillis() + 3_600_000L)
        Bindings.di.direct.instance<UserServicesRepository>().selectUserService("scheduled")
        val history = open()

        val upcomingList = history.list<UpcomingBookingsFragment>(R.id.upcoming_bookings)
        idleUntil { upcomingList.adapter!!.itemCount == 1 }
        // Robolectric gives the list no size, so no view holder is bound until it is measured and
        // laid out; a 1000×2000 layout leaves room for the first row.
        upcomingList.measure(0, 0); upcomingList.layout(0, 0, 1000, 2000)
        upcomingList.findViewHolderForAdapterPosition(0)!!.itemView.requireViewById<TextView>(R.id.price).let {
            // The price text is "R" followed by the numeric booking id padded to five digits; for
            // example, id "42" gives "R00042".
            assertEquals("R%05d".format(upcoming.toInt()), it.text.toString())
        }
        upcomingList.findViewHolderForAdapterPosition(0)!!.itemView.requireViewById<android.view.View>(R.id.finished_booking_item_view).performClick()
        // The row's click starts the detail for a result; the intent must name
        // BookingDetailActivity and carry the booking id in "extra:bookingId".
        val detail = shadowOf(history).nextStartedActivityForResult.intent
        assertEquals(BookingDetailActivity::class.java.name to upcoming, detail.component?.className to detail.getStringExtra("extra:bookingId"))
        // The detail cancels the booking and reports the change (111): the upcoming list reads the bookings again.
        Session.api.cancel(upcoming)
        // Hands the 111 result, with no data, back to the history screen, as the detail would on
        // closing.
        shadowOf(history).receiveResult(detail, 111, null)
        idleUntil { upcomingList.adapter!!.itemCount == 0 }
        assertEquals(0, upcomingList.adapter!!.itemCount)

        // Page 1 of the pager is the finished-bookings tab.
        history.requireViewById<androidx.viewpager2.widget.ViewPager2>(R.id.bookings_pager).currentItem = 1
        val finished = history.list<FinishedBookingsFragment>(R.id.finished_bookings)
        // The first page holds 20 of the 22 finished bookings: the 21 past ones plus the upcoming
        // one cancelled above.
        idleUntil { finished.adapter!!.itemCount == 20 }
        assertEquals(20, finished.adapter!!.itemCount)
        // Scrolling to the last loaded row makes the list fetch the next page, which brings the
        // count to 22.
        finished.scrollToPosition(19)
        idleUntil { finished.adapter!!.itemCount == 22 }
        assertEquals(22, finished.adapter!!.itemCount)
    }

    @Test
    fun withoutAServiceBookedAheadOnlyTheFinishedBookingsShow() {
        Session.api.cancel(Session.book())
        // With no service selected, none books ahead, so the screen shows only the finished list.
        Bindings.di.direct.instance<UserServicesRepository>().clearSelectedUserService()
        val history = open()

        val finished = history.list<FinishedBookingsFragment>(R.id.finished_bookings)
        idleUntil { finished.adapter!!.itemCount == 1 }
        assertEquals(1, finished.adapter!!.itemCount)
        // The tab layout is hidden, since there is only one list to choose.
        assertEquals(android.view.View.GONE, history.requireViewById<android.view.View>(R.id.bookings_tab_layout).visibility)
    }

    /** The upcoming bookings' wait indicator stops once they are shown and turns again while a change re-reads them. */
    @Test
    fun theUpcomingBookingsWaitIndicatorTurnsOnlyWhileTheyLoad() {
        Session.book(System.currentTimeMillis() + 3_600_000L)
        Bindings.di.direct.instance<UserServicesRepository>().selectUserService("scheduled")
        val history = open()
        val upcomingList = history.list<UpcomingBookingsFragment>(R.id.upcoming_bookings)
        // The indicator is looked up in the list's parent view, so it belongs to the upcoming
        // page.
        val indicator = (upcomingList.parent as android.view.View).requireViewById<LoadingIndicator>(R.id.loading_indicator)
        idleUntil { upcomingList.adapter!!.itemCount == 1 && indicator.visibility == android.view.View.GONE }
        assertEquals(1 to android.view.View.GONE, upcomingList.adapter!!.itemCount to indicator.visibility)

        upcomingList.measure(0, 0); upcomingList.layout(0, 0, 1000, 2000)
        upcomingList.findViewHolderForAdapterPosition(0)!!.itemView.requireViewById<android.view.View>(R.id.finished_booking_item_view).performClick()
        shadowOf(history).receiveResult(shadowOf(history).nextStartedActivityForResult.intent, 111, null)
        // Checked before any idling: the reload that the 111 result starts shows the indicator at
        // once.
        assertEquals(android.view.View.VISIBLE, indicator.visibility)
        idleUntil { upcomingList.adapter!!.itemCount == 1 && indicator.visibility == android.view.View.GONE }
        assertEquals(1 to android.view.View.GONE, upcomingList.adapter!!.itemCount to indicator.visibility)
    }
}
