package ridehailing

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.mainstate2.ObserveMainStateUseCase
import app.mainstate2.UpdateMainStateUseCase
import app.mobility.booking.BookingState
import app.mobility.booking.Stop
import app.notice.DecisionDialog
import app.notice.NoticeFragment
import appstate.Bindings
import booking.lifecycle.Session
import home.MapHost
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pj0.BookingReadySheet
import seat.code.emobility.R
import seat.code.emobility.api.booking.model.CreateBookingApiModel
import testing.idleUntil
import trip.endOpenBookings

/**
 * The booked ride: once the ride between two stops is booked, its sheet shows it ready, with its stops, the
 * minutes it holds and, while no car is assigned, that one is being found; a confirmed cancel ends it, and a cancel
 * that the backend refuses leaves the ride and tells the user. In the home, a planned ride keeps its form until it is
 * booked, and then its ready sheet.
 */
@RunWith(RobolectricTestRunner::class)
class BookingReadySheetTest {
    private lateinit var home: AppCompatActivity
    private lateinit var sheet: BookingReadySheet
    private val state get() = Bindings.di.direct.instance<ObserveMainStateUseCase>().getState().value

    @Before
    fun signIn() = Session.signIn()

    @After
    fun endRides() = endOpenBookings()

    private fun text(id: Int) = home.requireViewById<TextView>(id).text.toString()

    /** Books a ride from the hospital to the airport for two and opens its sheet; gives the ride's id. */
    private fun openReadyRide(): String {
        Session.api.createBooking(CreateBookingApiModel(stationId = "stop-1", destinationStationId = "stop-3", passengers = 2))
        val ride = Session.api.getCurrentBooking()
        val expiration = System.currentTimeMillis() + 15 * 60 * 1000L
        // The booking's polling finds it ready.
        Bindings.di.direct.instance<UpdateMainStateUseCase>()(BookingState.ReservationReady(ride.id, "", null, expiration, ride.referenceId!!, null, null, null))
        home = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        sheet = BookingReadySheet.create { _, _ -> }
        home.supportFragmentManager.beginTransaction().add(android.R.id.content, sheet).commitNow()
        idleUntil { home.findViewById<TextView>(R.id.referenceId)?.text?.isNotEmpty() == true }
        return ride.id
    }

    private fun confirmCancel() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        home.requireViewById<View>(R.id.cancelBooking).performClick()
        idleUntil { sheet.childFragmentManager.fragments.any { it is DecisionDialog } }
        sheet.childFragmentManager.fragments.filterIsInstance<DecisionDialog>().single().binding.secondButton.performClick()
    }

    @Test
    fun theSheetShowsTheBookedRideAndAConfirmedCancelEndsIt() {
        val id = openReadyRide()
        assertEquals("#${Session.api.getBooking(id).referenceId!!.take(4)}", text(R.id.referenceId))
        assertEquals(listOf("Hospital", "Airport"), listOf(text(R.id.originNameText), text(R.id.destinationNameText)))
        assertTrue(text(R.id.countdown), text(R.id.countdown) in setOf("14", "15"))
        // No car is assigned yet: the sheet says one is being found and waits for its arrival time.
        assertEquals(View.VISIBLE, home.requireViewById<View>(R.id.selectingVehicleGroup).visibility)
        assertEquals(View.GONE, home.requireViewById<View>(R.id.expectedArrivalTime).visibility)

        confirmCancel()
        idleUntil { state == BookingState.Idle }
        assertEquals("CANCELED", Session.api.getBooking(id).status.name)
    }

    @Test
    fun aRefusedCancelKeepsTheRideAndTellsTheUser() {
        val id = openReadyRide()
        Session.api.activate(id)
        confirmCancel()
        idleUntil { sheet.childFragmentManager.fragments.any { it is NoticeFragment } }
        assertEquals("ACTIVATED", Session.api.getBooking(id).status.name)
        assertTrue(state is BookingState.ReservationReady)
    }

    @Test
    fun theHomeKeepsAPlannedRidesFormAndThenShowsTheBookedRide() {
        val home = MapHost("ride")
        try {
            Bindings.di.direct.instance<UpdateMainStateUseCase>()(BookingState.RidePlanning(Stop("stop-1", "Hospital"), Stop("stop-3", "Airport")))
            idleUntil { home.text(home.sheet, R.id.dropOffStop) == "Airport" }
            assertEquals("Hospital", home.text(home.sheet, R.id.pickUpStop))
            // The ride is booked: the booking's polling finds it ready.
            Session.api.createBooking(CreateBookingApiModel(stationId = "stop-1", destinationStationId = "stop-3", passengers = 2))
            idleUntil { home.text(home.sheet, R.id.originNameText) == "Hospital" }
            assertEquals("Airport", home.text(home.sheet, R.id.destinationNameText))
            assertEquals(listOf("JalraRiaFragment", "BookingReadySheet"), home.sheets)
        } finally {
            home.close()
        }
    }
}
