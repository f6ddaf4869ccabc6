/*
 * Drives the vehicle sheet fragment, hosted in a bare activity, through the shared main state. A
 * state update selects a vehicle, and the test waits for the sheet to fill and expand. It then
 * taps the navigate button and checks the intent that starts, and finally forces the sheet's
 * behaviour to hidden and waits for the main state to fall back to Idle. The fragment and the test
 * reach the same main state only through the use cases in Bindings.di.
 */
package detailsheets

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.mainstate2.ObserveMainStateUseCase
import app.mainstate2.UpdateMainStateUseCase
import app.mobility.booking.BookingState
import app.mobility.booking.MobilityOptionsType
import app.mobility.booking.VehicleType
import app.session.UserServicesRepository
import appstate.Bindings
import com.google.android.material.bottomsheet.BottomSheetBehavior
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
import testing.Backend
import testing.idleUntil
import vehicledetail.CalsaFen

/** The vehicle that the map selects is shown on its sheet, which leads to it, and a drag away clears the selection. */
@RunWith(RobolectricTestRunner::class)
class VehicleDetailTest {

    @Before
    fun selectTheSharingService() {
        // The property is set before anything is resolved from the bindings, so a client built
        // afterwards points at the test backend.
        System.setProperty("mobility.apiBaseUrl", Backend.url)
        Bindings.di.direct.instance<UserServicesRepository>().selectUserService("sharing")
    }

    @Test
    fun theSelectedVehicleIsShownAndLeadsToIt() {
        // setup() takes the activity through create, start and resume, so the fragment added next
        // gets its view at once.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, CalsaFen.create { _, _ -> }).commitNow()
        val sheet = BottomSheetBehavior.from(activity.requireViewById<View>(R.id.vehicleSheet))

        // Idle goes first, so the detail state that follows is a real change, whatever earlier
        // work left in the shared state.
        Bindings.di.direct.instance<UpdateMainStateUseCase>().run {
            invoke(BookingState.Idle)
            // The last two numbers come back as q=41.39,2.165 in the navigation URI checked below.
            invoke(BookingState.MobilityOptionsDetail("moto-1", MobilityOptionsType.VEHICLE, "moto-1", VehicleType.MOTORCYCLE, 41.39, 2.165))
        }
        val plate = activity.requireViewById<TextView>(R.id.vehicleLicensePlate)
        // The wait needs both the loaded plate and the expanded sheet, so the assertions below
        // don't run while either is still pending.
        idleUntil { plate.text == "M-2040" && sheet.state == BottomSheetBehavior.STATE_EXPANDED }
        assertEquals("M-2040", plate.text)
        assertEquals("S01", activity.requireViewById<TextView>(R.id.vehicleModel).text)
        assertEquals("60 km", activity.requireViewById<TextView>(R.id.vehicleEnergy).text)
        assertEquals("Free floating", activity.requireViewById<TextView>(R.id.vehicleLabel).text)
        // The sharing service books from the map's card.
        assertEquals(View.VISIBLE, activity.requireViewById<View>(R.id.vehicleBookNow).visibility)

        // Moving the looper's clock on two seconds gets the click past a click time limit that
        // counts from the clock's start.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        activity.requireViewById<View>(R.id.vehicleNavigateTo).performClick()
        // Peeking leaves the intent in place, so nextStartedActivity below still returns it.
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals("google.navigation:q=41.39,2.165&mode=w", shadowOf(activity).nextStartedActivity.dataString)

        // The user drags the sheet away: the selection goes back to Idle.
        val settle = BottomSheetBehavior::class.java.getDeclaredMethod("setStateInternal", Int::class.java).apply { isAccessible = true }
        // The private setStateInternal is called by reflection with dragging and then hidden, the
        // same order of states that a swipe reports.
        settle.invoke(sheet, BottomSheetBehavior.STATE_DRAGGING)
        settle.invoke(sheet, BottomSheetBehavior.STATE_HIDDEN)
        // getState returns a holder whose value is read afresh on each poll of the wait.
        val mainState = Bindings.di.direct.instance<ObserveMainStateUseCase>().getState()
        idleUntil { mainState.value == BookingState.Idle }
        assertEquals(BookingState.Idle, mainState.value)
    }
}
