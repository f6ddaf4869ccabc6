/*
 * Drives AlvaLinBookingActiveSheet with a real booking on the backend, signing in before each test
 * and ending open bookings after it. Each test creates and activates a ride from stop-1 to stop-3
 * for two, then pushes TripActivated into the main state through UpdateMainStateUseCase. Only then
 * is the sheet hosted in a bare AppCompatActivity, after which the test waits for it to expand.
 * The first test checks the texts and hides the sheet by moving the state to Idle. The second
 * calls setPickupTime to show the arrival time again.
 */
package ridehailing

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import alvalin.bookingactive.ui.AlvaLinBookingActiveSheet
import app.mainstate2.UpdateMainStateUseCase
import app.mobility.booking.BookingState
import appstate.Bindings
import booking.lifecycle.Session
import com.google.android.material.bottomsheet.BottomSheetBehavior
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import seat.code.emobility.R
import seat.code.emobility.api.booking.model.CreateBookingApiModel
import testing.idleUntil
import trip.endOpenBookings

/** The active ride's sheet: while the ride runs it shows the booking with the stops it was booked between. */
@RunWith(RobolectricTestRunner::class)
class BookingActiveSheetTest {
    @Before
    fun signIn() = Session.signIn()

    @After
    fun endRides() = endOpenBookings()

    @Test
    fun theActiveRideShowsItsBookingAndTheSheetHidesOnceItEnds() {
        // stop-1 and stop-3 are the stops the sheet later names Hospital and Airport.
        Session.api.createBooking(CreateBookingApiModel(stationId = "stop-1", destinationStationId = "stop-3", passengers = 2))
        val ride = Session.api.getCurrentBooking()
        Session.api.activate(ride.id)
        val update = Bindings.di.direct.instance<UpdateMainStateUseCase>()
        // The sheet renders from the main state, so TripActivated must be set before the sheet is
        // created.
        update(BookingState.TripActivated(ride.id, "", null, System.currentTimeMillis(), ride.referenceId!!))

        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val sheet = AlvaLinBookingActiveSheet.create { _, _ -> }
        // commitNow attaches the sheet synchronously, so its bottomSheet view can be looked up on
        // the next line.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, sheet).commitNow()
        val behavior = BottomSheetBehavior.from(activity.requireViewById<View>(R.id.bottomSheet))
        // The sheet animates open, so the test waits for the expanded state before reading any
        // text.
        idleUntil { behavior.state == BottomSheetBehavior.STATE_EXPANDED }
        fun text(id: Int) = activity.requireViewById<TextView>(id).text.toString()
        // The sheet shows only the first four characters of the reference, after a leading #.
        assertEquals("#${ride.referenceId!!.take(4)}", text(R.id.referenceId))
        assertEquals(listOf("Hospital", "Airport"), listOf(text(R.id.originNameText), text(R.id.destinationNameText)))
        assertEquals("2", text(R.id.etaMinutes))
        // No driver has reported the pick-up yet, so there is no arrival time to show.
        assertEquals(View.GONE, activity.requireViewById<View>(R.id.expectedArrivalTime).visibility)

        // Returning to Idle is what makes the sheet hide, with no call on the sheet itself.
        update(BookingState.Idle)
        idleUntil { behavior.state == BottomSheetBehavior.STATE_HIDDEN }
    }

    @Test
    fun aPickUpTimeIsShownAgainAfterARenderThatHadNone() {
        Session.api.createBooking(CreateBookingApiModel(stationId = "stop-1", destinationStationId = "stop-3", passengers = 2))
        val ride = Session.api.getCurrentBooking()
        Session.api.activate(ride.id)
        Bindings.di.direct.instance<UpdateMainStateUseCase>()(BookingState.TripActivated(ride.id, "", null, System.currentTimeMillis(), ride.referenceId!!))

        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val sheet = AlvaLinBookingActiveSheet.create { _, _ -> }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, sheet).commitNow()
        val behavior = BottomSheetBehavior.from(activity.requireViewById<View>(R.id.bottomSheet))
        idleUntil { behavior.state == BottomSheetBehavior.STATE_EXPANDED }
        val arrivalTime = activity.requireViewById<View>(R.id.expectedArrivalTime)
        assertEquals(View.GONE, arrivalTime.visibility)

        // A later render carries the driver's pick-up time (the stand-in backend reports none, so the sheet is told).
        sheet.setPickupTime("10:30")
        // No wait is needed: setPickupTime shows the view straight away.
        assertEquals(View.VISIBLE, arrivalTime.visibility)
    }
}
