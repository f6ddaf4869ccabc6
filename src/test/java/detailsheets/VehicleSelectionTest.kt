/*
 * Hosts the station detail and vehicle selection fragments together and walks the flow from a
 * station's detail state to a vehicle selection. The proceed button opens the vehicle list, a
 * tapped row marks a vehicle, and the select button turns the marked vehicle into a
 * MobilityOptionsDetail state. The fragments and the test meet only through the main state in the
 * shared bindings. The order is fixed: pick the service, add the fragments, set the state, then
 * tap.
 */
package detailsheets

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.mainstate2.ObserveMainStateUseCase
import app.mainstate2.UpdateMainStateUseCase
import app.mobility.booking.BookingState
import app.mobility.booking.StationType
import app.mobility.booking.VehicleType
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
import stations.ui.StationDetailFragment
import stations.ui.VehicleSelectionFragment
import testing.Backend
import testing.idleUntil

/** A station of a service booked on the spot lists its vehicles, and the one picked becomes the map's selection. */
@RunWith(RobolectricTestRunner::class)
class VehicleSelectionTest {

    @Before
    fun selectTheSharingService() {
        System.setProperty("mobility.apiBaseUrl", Backend.url)
        // The service is picked before any fragment exists, so the station sheet is built for it.
        Bindings.di.direct.instance<UserServicesRepository>().selectUserService("sharing")
    }

    /**
     * Each tap first idles two seconds of looper time, so taps made in turn each clear the click
     * time limit; requireViewById throws if the view is absent.
     */
    private fun AppCompatActivity.tap(id: Int) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        requireViewById<View>(id).performClick()
    }

    @Test
    fun thePickedVehicleOfTheStationBecomesTheSelection() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Both fragments sit in android.R.id.content, and the selection fragment is added last, so
        // it lies on top; their callbacks do nothing.
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, StationDetailFragment.create { _, _ -> })
            .add(android.R.id.content, VehicleSelectionFragment.create { _, _ -> }).commitNow()
        // Idle is set first so the station detail that follows is always a change of state.
        Bindings.di.direct.instance<UpdateMainStateUseCase>().run {
            invoke(BookingState.Idle)
            invoke(BookingState.StationOptionsDetail("options-st-1", StationType.CAR, "st-1", 41.387, 2.17))
        }
        val proceed = activity.requireViewById<Button>(R.id.stationProceed)
        // Waiting for the station's name makes sure the station data has loaded before the proceed
        // label is read.
        idleUntil { activity.requireViewById<TextView>(R.id.stationName).text == "Plaça Central" }
        assertEquals("Select a vehicle", proceed.text)

        activity.tap(R.id.stationProceed)
        val list = activity.requireViewById<RecyclerView>(R.id.vehicleList)
        // childCount counts only the rows laid out, so a count of 2 means both vehicles are bound.
        idleUntil { list.childCount == 2 }
        assertEquals("Plaça Central", activity.requireViewById<TextView>(R.id.title).text)
        // toString is needed because a CharSequence that isn't a String never equals the expected
        // String.
        assertEquals("2 / 10", activity.requireViewById<TextView>(R.id.availability).text.toString())
        // Each row is a single TextView that joins model, plate and charge with " · ".
        assertEquals(listOf("Born · 1234 KLM · 80%", "Leon · 5678 NPR · 15%"), (0 until 2).map { (list.getChildAt(it) as TextView).text.toString() })
        // The select button stays hidden until a row is picked.
        assertEquals(View.GONE, activity.requireViewById<View>(R.id.selectVehicle).visibility)

        (list.getChildAt(1) as TextView).performClick()
        activity.tap(R.id.selectVehicle)
        val mainState = Bindings.di.direct.instance<ObserveMainStateUseCase>().getState()
        // Polling on the type alone, and not on a value, allows the cast on the next line.
        idleUntil { mainState.value is BookingState.MobilityOptionsDetail }
        val selected = mainState.value as BookingState.MobilityOptionsDetail
        // The tapped row was index 1, Leon · 5678 NPR, and it maps to car-2 with VehicleType.CAR.
        assertEquals("car-2", selected.vehicleId)
        assertEquals(VehicleType.CAR, selected.vehicleType)
    }
}
