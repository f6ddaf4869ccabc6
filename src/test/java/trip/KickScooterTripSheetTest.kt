/*
 * Drives TripSheetFragment through a kick scooter trip under Robolectric. The test first books and
 * activates kick-10 on the backend via Session.api. It then puts the matching TripActivated state
 * into the main state through Bindings.di, and only after that hosts the sheet in a bare
 * AppCompatActivity. A pause tap is checked twice: on screen by the swapped buttons, and on the
 * backend by the booking's status.
 */
package trip

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.mainstate2.UpdateMainStateUseCase
import app.mobility.booking.BookingState
import app.mobility.booking.VehicleType
import appstate.Bindings
import booking.lifecycle.Session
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
import java.time.Duration
import seat.code.emobility.api.booking.model.CreateBookingApiModel
import talnotor.tripsheet.TripSheetFragment
import testing.idleUntil

/** The kick scooter: the trip sheet shows the running scooter trip, and a pause leaves only the resume button. */
@RunWith(RobolectricTestRunner::class)
class KickScooterTripSheetTest {
    /**
     * Runs after every test, also when an assertion has thrown, so endOpenBookings is reached on
     * failure too.
     */
    @After
    fun endTrips() = endOpenBookings()

    @Test
    fun theScooterTripIsShownAndPaused() {
        Session.signIn()
        Session.api.createBooking(CreateBookingApiModel(vehicleId = "kick-10", vehicleType = "talnotor"))
        val booking = Session.api.getCurrentBooking()
        Session.api.activate(booking.id)
        // The use case is invoked as a function; the !! throws if the backend booking came back
        // without a referenceId.
        Bindings.di.direct.instance<UpdateMainStateUseCase>()(
            BookingState.TripActivated(booking.id, "kick-10", VehicleType.TALNOTOR, System.currentTimeMillis(), booking.referenceId!!),
        )
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, TripSheetFragment.create { _, _ -> }).commitNow()
        // The && short-circuits, so requireViewById on unpauseTrip runs only once bookingName
        // exists and has text.
        idleUntil { activity.findViewById<TextView>(R.id.bookingName)?.text?.isNotEmpty() == true && activity.requireViewById<View>(R.id.unpauseTrip).visibility != View.VISIBLE }

        assertEquals(listOf("Kick scooter", "K-0001", "30 km"), listOf(R.id.bookingName, R.id.bookingSubtitle, R.id.energy).map { activity.requireViewById<TextView>(it).text.toString() })
        // While the trip runs, the resume button is INVISIBLE rather than GONE.
        assertEquals(listOf(View.VISIBLE, View.INVISIBLE), listOf(R.id.pauseTrip, R.id.unpauseTrip).map { activity.requireViewById<View>(it).visibility })

        // The buttons take one tap a second, counted from the device's start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        activity.requireViewById<View>(R.id.pauseTrip).performClick()
        idleUntil { activity.requireViewById<View>(R.id.unpauseTrip).visibility == View.VISIBLE }
        assertEquals(View.INVISIBLE, activity.requireViewById<View>(R.id.pauseTrip).visibility)
        // The pause is also checked on the backend, by the name of the booking's status enum.
        assertEquals("PAUSED", Session.api.getBooking(booking.id).status.name)
    }
}
