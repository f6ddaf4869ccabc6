package trip

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.mainstate2.ObserveMainStateUseCase
import app.mainstate2.UpdateMainStateUseCase
import app.mobility.booking.BookingState
import app.notice.DecisionDialog
import appstate.Bindings
import booking.lifecycle.Session
import booking.preparationsheet.view.BookingPreparationSheetFragment
import java.time.Duration
import org.junit.After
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
import testing.idleUntil

/**
 * The preparation sheet: while the booked vehicle is prepared the sheet shows the booking and how long it is
 * booked for; a confirmed cancel ends the booking and the home goes back to its start, and a cancel that the backend
 * refuses leaves the booking and the sheet as they were.
 */
@RunWith(RobolectricTestRunner::class)
class PreparationSheetTest {
    @Before
    fun signIn() = Session.signIn()

    @After
    fun endTrips() = endOpenBookings()

    private val state get() = Bindings.di.direct.instance<ObserveMainStateUseCase>().getState().value

    /** Shows the sheet for a booking in preparation, confirms its cancel, and gives the booking's id. */
    private fun cancelInPreparation(beforeConfirming: (String) -> Unit): String {
        val id = Session.book()
        Bindings.di.direct.instance<UpdateMainStateUseCase>()(BookingState.PreparationStarted(id))
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val sheet = BookingPreparationSheetFragment.create { _, _ -> }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, sheet).commitNow()
        idleUntil { activity.findViewById<TextView>(R.id.name)?.text?.isNotEmpty() == true }
        assertEquals(Session.api.getBooking(id).referenceId, activity.requireViewById<TextView>(R.id.name).text.toString())
        assertEquals(activity.getString(R.string.booking_duration, "1:00"), activity.requireViewById<TextView>(R.id.time).text.toString())

        beforeConfirming(id)
        // The button takes one tap a second, counted from the device's start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        activity.requireViewById<View>(R.id.cancelBooking).performClick()
        idleUntil { sheet.childFragmentManager.fragments.any { it is DecisionDialog } }
        sheet.childFragmentManager.fragments.filterIsInstance<DecisionDialog>().single().binding.firstButton.performClick()
        return id
    }

    @Test
    fun aConfirmedCancelEndsTheBookingAndTheHomeStartsOver() {
        val id = cancelInPreparation { }
        idleUntil { state == BookingState.Idle }
        assertEquals("CANCELED", Session.api.getBooking(id).status.name)
        assertEquals(BookingState.Idle, state)
    }

    @Test
    fun aRefusedCancelLeavesTheBooking() {
        val id = cancelInPreparation { Session.api.activate(it) }
        Thread.sleep(1000)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("ACTIVATED", Session.api.getBooking(id).status.name)
        assertEquals(BookingState.PreparationStarted(id), state)
    }
}
