package trip

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.mainstate2.ObserveMainStateUseCase
import app.mainstate2.UpdateMainStateUseCase
import app.mobility.booking.BookingState
import app.mobility.booking.VehicleType
import app.motorcycle.tripsheet.MotorcycleTripSheetFragment
import app.notice.DecisionDialog
import app.notice.NoticeFragment
import app.session.UserServicesRepository
import appstate.Bindings
import booking.lifecycle.Session
import errors.ApiException
import org.junit.Assert.assertEquals
import org.junit.Before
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
import seat.code.emobility.api.vehicle.motorcycle.MotorcyclesCommandsApi
import testing.Backend
import testing.idleUntil

/**
 * The motorcycle: the trip sheet shows the motorcycle of the running trip, pauses and resumes it through the
 * booking's commands, asks before finishing and then opens the finish-booking screen; the motorcycle's own commands
 * go to the vehicle. A pause while the motorcycle is on shows its notice; only the trip's driver commands the vehicle.
 */
@RunWith(RobolectricTestRunner::class)
class MotorcycleTripSheetTest {
    @After
    fun endTrips() = endOpenBookings()

    private val commands get() = Bindings.di.direct.instance<MotorcyclesCommandsApi>()

    @Before
    fun signIn() = Session.signIn()

    /** Starts a trip on [vehicleId] as the booking polling leaves it, and shows the sheet in a host activity. */
    private fun startTrip(vehicleId: String): Pair<AppCompatActivity, MotorcycleTripSheetFragment> {
        Session.api.createBooking(CreateBookingApiModel(vehicleId = vehicleId, vehicleType = "motorcycle", stationId = "st-3"))
        val booking = Session.api.getCurrentBooking()
        Session.api.activate(booking.id)
        Bindings.di.direct.instance<UpdateMainStateUseCase>()(
            BookingState.TripActivated(booking.id, vehicleId, VehicleType.MOTORCYCLE, System.currentTimeMillis(), booking.referenceId!!),
        )
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val sheet = MotorcycleTripSheetFragment.create { _, _ -> }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, sheet).commitNow()
        idleUntil { activity.findViewById<TextView>(R.id.plate)?.text?.isNotEmpty() == true }
        return activity to sheet
    }

    private fun state() = Bindings.di.direct.instance<ObserveMainStateUseCase>().getState().value

    private fun AppCompatActivity.visible(id: Int) = requireViewById<View>(id).visibility == View.VISIBLE

    private fun MotorcycleTripSheetFragment.notice() = childFragmentManager.fragments.filterIsInstance<NoticeFragment>().lastOrNull()

    @Test
    fun theTripIsPausedResumedAndFinishedFromTheSheet() {
        val (activity, sheet) = startTrip("moto-10")
        val bookingId = (state() as BookingState.TripActivated).bookingId
        assertEquals("1234 MTR", activity.requireViewById<TextView>(R.id.plate).text)
        assertEquals("e-Scooter 125", activity.requireViewById<TextView>(R.id.motorcycleModel).text)
        assertEquals("Booking ${Session.api.getBooking(bookingId).referenceId}", activity.requireViewById<TextView>(R.id.bookingReference).text)
        assertEquals("64 km", activity.requireViewById<TextView>(R.id.energy).text)

        // The motorcycle is turned on: it can't be locked, so the pause is refused with the motorcycle's notice.
        commands.turnOn("moto-10")
        assertEquals(true, Backend.server.vehicleState("moto-10")!!["on"])
        activity.requireViewById<View>(R.id.pauseTrip).performClick()
        idleUntil { sheet.notice() != null }
        assertEquals(activity.getString(R.string.motorcycle_telematicsfail_dialog_title), sheet.notice()!!.binding.titleView.text.toString())
        assertEquals("activated", Session.api.getBooking(bookingId).status.name.lowercase())

        commands.turnOff("moto-10")
        activity.requireViewById<View>(R.id.pauseTrip).performClick()
        idleUntil { activity.visible(R.id.unpauseTrip) }
        assertEquals(false, activity.visible(R.id.pauseTrip))
        assertEquals(BookingState.TripPaused::class, state()::class)

        activity.requireViewById<View>(R.id.unpauseTrip).performClick()
        idleUntil { activity.visible(R.id.pauseTrip) }
        assertEquals(BookingState.TripActivated::class, state()::class)

        // A service that asks for no damage reports: the route's requisites let it go on.
        Bindings.di.direct.instance<UserServicesRepository>().selectUserService("scheduled")
        activity.requireViewById<View>(R.id.finishTrip).performClick()
        idleUntil { sheet.childFragmentManager.fragments.any { it is DecisionDialog } }
        sheet.childFragmentManager.fragments.filterIsInstance<DecisionDialog>().single().binding.secondButton.performClick()
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals("finish-booking", shadowOf(activity).nextStartedActivity.data!!.host)
    }

    @Test
    fun onlyTheDriverOfARunningTripCommandsTheVehicle() {
        try {
            commands.openSeat("moto-11")
            throw AssertionError("A vehicle without the user's trip was commanded")
        } catch (refused: ApiException) {
            assertEquals("257", refused.errorCode)
        }
        assertEquals(false, Backend.server.vehicleState("moto-11")!!["seatOpen"])
    }
}
