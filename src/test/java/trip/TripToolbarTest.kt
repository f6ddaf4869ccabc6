/*
 * Tests BookingToolbarFragment in two ways. Alone, a BookingState is set directly and the toolbar
 * is hosted in a bare activity; inside MapHost, the state comes from bookings made on the backend.
 * show() sets the state before creating the view and returns only once the trip container is
 * visible. The period test walks one booking through activation, pause and finish, pushing each
 * state itself. The home tests book four kinds of vehicle in turn and also re-create the home;
 * each MapHost is closed in a finally block, so it is released even when an assertion fails.
 */
package trip

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.mainstate2.ResetMainStateUseCase
import app.mainstate2.UpdateMainStateUseCase
import app.mobility.booking.ResetReason
import app.mobility.booking.BookingState
import app.mobility.booking.VehicleType
import appstate.Bindings
import booking.lifecycle.Session
import booking.toolbar.BookingToolbarFragment
import formatting.DateFormatter
import home.MapHost
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import seat.code.emobility.R
import seat.code.emobility.api.booking.model.CreateBookingApiModel
import seat.code.emobility.api.booking.model.FinishBookingParamsApiModel
import testing.idleUntil
import vehiclereservationsheet.view.VehicleGaldaVelFragment

/**
 * The trip toolbar: a running trip shows the time since it started, a trip booked for a period shows that
 * period (with times, as it starts and ends on one day), a pause shows in the toolbar, and the toolbar hides when the
 * trip is over; in the home, a reservation's sheet, then each kind of trip's sheet with the toolbar and its timer.
 */
@RunWith(RobolectricTestRunner::class)
class TripToolbarTest {
    @After
    fun endTrips() = endOpenBookings()

    @Before
    fun signIn() = Session.signIn()

    /**
     * The idleUntil below keeps callers from using the activity before the trip container turns
     * VISIBLE.
     */
    private fun show(booking: BookingState): AppCompatActivity {
        Bindings.di.direct.instance<UpdateMainStateUseCase>()(booking)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, BookingToolbarFragment.create {}).commitNow()
        idleUntil { activity.requireViewById<View>(R.id.trip).visibility == View.VISIBLE }
        return activity
    }

    private fun AppCompatActivity.text(id: Int) = requireViewById<TextView>(id).text.toString()

    @Test
    fun aRunningTripShowsTheTimeSinceItStarted() {
        Session.api.createBooking(CreateBookingApiModel(vehicleId = "kick-10", vehicleType = "talnotor"))
        val id = Session.api.getCurrentBooking().id
        Session.api.activate(id)
        val activity = show(BookingState.TripActivated(id, "kick-10", VehicleType.TALNOTOR, 0L, "R1"))

        assertEquals(activity.getString(R.string.booking_toolbar_activated), activity.text(R.id.tripState))
        idleUntil { activity.text(R.id.tripTime).isNotEmpty() }
        // The pattern 0:00:0\d accepts only 0:00:00 to 0:00:09; the shown text serves as the
        // assertion's message when it fails.
        assertTrue(activity.text(R.id.tripTime), Regex("0:00:0\\d").matches(activity.text(R.id.tripTime)))
    }

    @Test
    fun aReservedPeriodIsShownWithItsTimesAndThePauseAndEndFollowTheTrip() {
        // Integer division rounds down to a whole minute, e.g. 125,432 ms becomes 120,000, and the
        // end lies exactly one minute later.
        val start = System.currentTimeMillis() / 60_000 * 60_000
        val end = start + 60_000
        val id = Session.book(start, end)
        Session.api.activate(id)
        val trip = BookingState.TripActivated(id, "7", VehicleType.CAR, start, "R2")
        val activity = show(trip)
        val dates = DateFormatter()
        // The expected text is the start date with its time in brackets, a hyphen, then the same
        // for the end, all built with the app's DateFormatter.
        val period = "${dates.formatDate(Date(start))} (${dates.formatTime(Date(start))}) - ${dates.formatDate(Date(end))} (${dates.formatTime(Date(end))})"
        idleUntil { activity.text(R.id.tripTime) == period }
        assertEquals(period, activity.text(R.id.tripTime))

        Session.api.pause(id)
        // with(trip) copies the activated trip's fields into a TripPaused, so only the state type
        // changes.
        Bindings.di.direct.instance<UpdateMainStateUseCase>()(with(trip) { BookingState.TripPaused(bookingId, vehicleId, vehicleType, bookingActivationTime, bookingReferenceId) })
        idleUntil { activity.text(R.id.tripState) == activity.getString(R.string.booking_toolbar_paused) }
        assertEquals(activity.getString(R.string.booking_toolbar_paused), activity.text(R.id.tripState))

        // The trip ends: the booking polling finds no booking and resets the main state.
        Session.api.finish(FinishBookingParamsApiModel(id))
        Bindings.di.direct.instance<ResetMainStateUseCase>()(ResetReason.First)
        // The toolbar's trip container ends GONE, not INVISIBLE.
        idleUntil { activity.requireViewById<View>(R.id.trip).visibility == View.GONE }
        assertEquals(View.GONE, activity.requireViewById<View>(R.id.trip).visibility)
    }

    @Test
    fun theHomeShowsAReservationThenEachKindOfTripWithTheToolbarAndItsTimer() {
        val home = MapHost("sharing")
        try {
            // Each pair is a vehicle id and the vehicle type string the backend is given.
            val trips = listOf("car-1" to "car", "moto-10" to "motorcycle", "bike-10" to "bicycle", "kick-10" to "talnotor")
            trips.forEach { (vehicle, type) ->
                // The booking's polling finds the reservation, then its trip.
                Session.api.createBooking(CreateBookingApiModel(vehicleId = vehicle, vehicleType = type))
                val booking = Session.api.getCurrentBooking()
                // home.text may give null; ?.contains(...) == true treats that as not yet shown.
                idleUntil { home.text(home.sheet, R.id.reservationReference)?.contains(booking.referenceId!!) == true }
                Session.api.activate(booking.id)
                // The wait ends once the sheet is no longer the reservation's
                // VehicleGaldaVelFragment and the toolbar timer has text.
                idleUntil { home.sheet !is VehicleGaldaVelFragment && home.text(home.toolbar, R.id.tripTime).orEmpty().isNotEmpty() }
                // 0:0\d:\d\d accepts any time under ten minutes, e.g. 0:03:41.
                assertTrue(home.text(home.toolbar, R.id.tripTime)!!, Regex("0:0\\d:\\d\\d").matches(home.text(home.toolbar, R.id.tripTime)!!))
                assertEquals(View.VISIBLE, home.toolbar!!.requireView().requireViewById<View>(R.id.trip).visibility)
                // Each booking is finished before the next vehicle is booked.
                Session.api.finish(FinishBookingParamsApiModel(booking.id))
            }
            val sheets = listOf("CarTripSheetFragment", "MotorcycleTripSheetFragment", "BicycleTripSheetFragment", "TripSheetFragment")
            // Each vehicle adds its reservation sheet, then its trip sheet, in booking order. The
            // list thus reads VehicleGaldaVelFragment, CarTripSheetFragment,
            // VehicleGaldaVelFragment, MotorcycleTripSheetFragment and so on, eight entries in
            // all.
            assertEquals(sheets.flatMap { listOf("VehicleGaldaVelFragment", it) }, home.sheets)
        } finally {
            home.close()
        }
    }

    /** In a re-created home (a rotation), the trip toolbar shows its trip again, its menu button opens the menu, and an entry closes it. */
    @Test
    fun theMenuOfAReCreatedHomeOpensFromTheTripToolbarAndClosesAgain() {
        val home = MapHost("sharing")
        try {
            Session.api.createBooking(CreateBookingApiModel(vehicleId = "kick-10", vehicleType = "talnotor"))
            Session.api.activate(Session.api.getCurrentBooking().id)
            idleUntil { home.toolbar is BookingToolbarFragment && home.text(home.toolbar, R.id.tripTime).orEmpty().isNotEmpty() }

            // The toolbar has to show the running trip again after the re-creation without any new
            // booking.
            home.recreate()
            idleUntil { home.text(home.toolbar, R.id.tripTime).orEmpty().isNotEmpty() }
            assertEquals(View.VISIBLE, home.toolbar!!.requireView().requireViewById<View>(R.id.trip).visibility)
            val panel = home.activity.requireViewById<View>(R.id.panelTarget)
            assertEquals(View.GONE, panel.visibility)
            home.toolbar!!.requireView().requireViewById<View>(R.id.menu).performClick()
            // There is no idle between the tap and this check, so the panel must be visible as
            // soon as performClick returns.
            assertEquals(View.VISIBLE, panel.visibility)

            account.tap(home.activity, R.id.menu_service_hours)
            // Unlike opening, closing is awaited with idleUntil before the panel is checked.
            idleUntil { panel.visibility == View.GONE }
            assertEquals(View.GONE, panel.visibility)
        } finally {
            home.close()
        }
    }
}
