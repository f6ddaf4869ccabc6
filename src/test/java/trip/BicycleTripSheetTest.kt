/*
 * Shows the bicycle trip sheet in a bare AppCompatActivity over a booking that is active both at
 * the backend and in the app's main state. It then checks that pausing reaches both places and
 * that finishing asks for confirmation. The main state is set directly, since no polling service
 * runs here, and each test's open bookings are ended afterwards.
 */
package trip

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.mainstate2.ObserveMainStateUseCase
import app.mainstate2.UpdateMainStateUseCase
import app.mobility.booking.BookingState
import app.mobility.booking.VehicleType
import app.notice.DecisionDialog
import appstate.Bindings
import bicycle.tripsheet.ui.BicycleTripSheetFragment
import booking.lifecycle.Session
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import seat.code.emobility.R
import seat.code.emobility.api.booking.model.CreateBookingApiModel
import testing.idleUntil

/** The bicycle: the trip sheet shows the running bicycle trip's booking, pauses it, and asks before finishing. */
@RunWith(RobolectricTestRunner::class)
class BicycleTripSheetTest {
    @After
    fun endTrips() = endOpenBookings()

    @Test
    fun theBicycleTripIsPausedAndItsFinishAsked() {
        Session.signIn()
        Session.api.createBooking(CreateBookingApiModel(vehicleId = "bike-10", vehicleType = "bicycle"))
        val booking = Session.api.getCurrentBooking()
        Session.api.activate(booking.id)
        // The sheet takes its trip from this state; referenceId!! throws if the backend booking
        // has no reference id.
        Bindings.di.direct.instance<UpdateMainStateUseCase>()(
            BookingState.TripActivated(booking.id, "bike-10", VehicleType.BICYCLE, System.currentTimeMillis(), booking.referenceId!!),
        )
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The callback ignores both of its arguments.
        val sheet = BicycleTripSheetFragment.create { _, _ -> }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, sheet).commitNow()
        // The title is filled in later, so the test waits for it to be non-empty before comparing
        // it with the booking's reference id.
        idleUntil { activity.findViewById<TextView>(R.id.title)?.text?.isNotEmpty() == true }
        assertEquals(booking.referenceId, activity.requireViewById<TextView>(R.id.title).text.toString())

        // The buttons take one tap a second, counted from the device's start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        activity.requireViewById<View>(R.id.pauseTrip).performClick()
        // The unpause button turning visible marks the pause as applied; then both the backend
        // status and the main state are checked.
        idleUntil { activity.requireViewById<View>(R.id.unpauseTrip).visibility == View.VISIBLE }
        assertEquals("PAUSED", Session.api.getBooking(booking.id).status.name)
        assertEquals(BookingState.TripPaused::class, Bindings.di.direct.instance<ObserveMainStateUseCase>().getState().value::class)

        activity.requireViewById<View>(R.id.finishTrip).performClick()
        idleUntil { sheet.childFragmentManager.fragments.any { it is DecisionDialog } }
        // Only the dialog's title is checked, and the dialog is left unanswered, so the booking is
        // still paused when the test ends.
        assertEquals(activity.getString(R.string.finish_trip_confirmation_title), sheet.childFragmentManager.fragments.filterIsInstance<DecisionDialog>().single().binding.titleView.text.toString())
    }
}
