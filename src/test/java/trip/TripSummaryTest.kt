/*
 * Hosts MainFragment in a bare activity and checks the TripSummaryFragment it adds as a child.
 * openMap records every fragment attached anywhere under the activity. A summary that is attached
 * and removed again between two checks therefore still leaves a trace. The first test finishes a
 * 90 minute booking on the backend before the map opens, reads the summary's reference and period,
 * and closes it. The second opens the map with no finished booking and expects the summary gone
 * and the main state Idle.
 */
package trip

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.mainstate2.ObserveMainStateUseCase
import app.mobility.booking.BookingState
import appstate.Bindings
import booking.lifecycle.Session
import ec0.MainFragment
import fy.TripSummaryFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import seat.code.emobility.R
import seat.code.emobility.api.booking.model.FinishBookingParamsApiModel
import testing.idleUntil
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The trip summary: the map host starts on a finished trip, whose summary shows the user's latest finished
 * booking until it is closed; with no finished trip there is nothing to sum up and the map is left idle.
 */
@RunWith(RobolectricTestRunner::class)
class TripSummaryTest {
    @Before
    fun signIn() = Session.signIn()

    private val state get() = Bindings.di.direct.instance<ObserveMainStateUseCase>().getState().value

    /** Every fragment that the map host attaches, so that a summary that closes itself is still seen. */
    private val attached = mutableListOf<Fragment>()

    private fun openMap(): Pair<AppCompatActivity, MainFragment> {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Registered before the commit below so that the map's own attach is caught; the true flag
        // makes the callbacks recursive, so they also cover the map's child fragments.
        activity.supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentAttached(fm: FragmentManager, f: Fragment, context: Context) { attached += f }
        }, true)
        val map = MainFragment.create {}
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, map).commitNow()
        return activity to map
    }

    /**
     * Only a summary that is still among the map's children counts; the value is null once it is
     * removed.
     */
    private val MainFragment.summary get() = childFragmentManager.fragments.filterIsInstance<TripSummaryFragment>().firstOrNull()

    @Test
    fun theFinishedTripIsSummedUpUntilTheUserClosesIt() {
        val start = System.currentTimeMillis()
        // 90 * 60 * 1000 = 5,400,000 ms, so the booking spans an hour and a half.
        val id = Session.book(start, start + 90 * 60 * 1000L)
        Session.api.activate(id)
        Session.api.finish(FinishBookingParamsApiModel(id))
        val reference = Session.api.getBooking(id).referenceId

        val (activity, map) = openMap()
        idleUntil { map.summary?.view?.visibility == View.VISIBLE }
        val summary = map.summary!!.requireView()
        assertEquals("Booking $reference", summary.requireViewById<TextView>(R.id.tripSummaryReference).text.toString())
        val time = SimpleDateFormat("HH:mm", Locale.getDefault())
        // The period uses the default locale and an en dash: a start at 09:10 reads 09:10 – 10:40
        // after the date.
        assertEquals(
            "${SimpleDateFormat("d MMM yyyy", Locale.getDefault()).format(Date(start))}, ${time.format(Date(start))} – ${time.format(Date(start + 90 * 60 * 1000L))}",
            summary.requireViewById<TextView>(R.id.tripSummaryPeriod).text.toString(),
        )

        summary.requireViewById<View>(R.id.tripSummaryClose).performClick()
        // After the close, the summary is gone from the map's children and the main state is
        // expected to be Idle.
        idleUntil { map.summary == null }
        assertNull(map.summary)
        assertEquals(BookingState.Idle, state)
        assertEquals(null, activity.findViewById<View>(R.id.tripSummaryReference))
    }

    @Test
    fun withoutAFinishedTripTheMapIsLeftIdle() {
        val (_, map) = openMap()
        // JUnit makes a new instance per test, so the attached list starts empty. All three
        // conditions must hold together: a summary was attached, it is no longer a child, and the
        // state is Idle.
        idleUntil { attached.any { it is TripSummaryFragment } && map.summary == null && state == BookingState.Idle }
        assertTrue(attached.any { it is TripSummaryFragment })
        assertNull(map.summary)
        assertEquals(BookingState.Idle, state)
    }
}
