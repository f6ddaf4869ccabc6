package home

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.mainstate2.ObserveMainStateUseCase
import app.mainstate2.UpdateMainStateUseCase
import app.mobility.booking.BookingState
import app.mobility.booking.StationType
import app.mobility.booking.Stop
import appstate.Bindings
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import seat.code.emobility.R
import seat.code.galnotec.stationslist.ui.view.DropOffStopListActivity
import seat.code.galnotec.stationslist.ui.view.PickUpStopListActivity
import seat.code.galnotec.stationslist.ui.view.StationListActivity
import testing.Backend
import testing.idleUntil

/** The station and stop lists open on their links, show the backend's options, search them, and a pick moves the main state. */
@RunWith(RobolectricTestRunner::class)
class StationListTest {

    /**
     * This is a getter, so each read resolves the use case again and sees the state at that
     * moment.
     */
    private val mainState get() = Bindings.di.direct.instance<ObserveMainStateUseCase>().getState()

    private fun moveTo(state: BookingState) = Bindings.di.direct.instance<UpdateMainStateUseCase>()(state)

    /** Starts the activity that the app's link resolves to, as the navigator's intent would. */
    private fun open(link: String, expected: Class<out Activity>): Activity {
        // setPackage limits resolution to this app, so no other app's handler for the scheme can
        // match.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(RuntimeEnvironment.getApplication().packageName)
        val resolved = RuntimeEnvironment.getApplication().packageManager.resolveActivity(intent, 0)
        // The check fails, comparing the expected name against null, when the manifest has no
        // activity for the link.
        assertEquals(expected.name, resolved?.activityInfo?.name)
        // The intent is passed to the activity, so it starts with the link as its data, as it
        // would from the navigator.
        return Robolectric.buildActivity(expected, intent).setup().get()
    }

    private fun names(activity: Activity): List<String> {
        val list = activity.requireViewById<RecyclerView>(R.id.station_list)
        // Only rows the RecyclerView has laid out are counted, and every row is cast to TextView.
        return (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() }
    }

    private fun tap(activity: Activity, name: String) {
        // Clicks the first laid-out row whose text matches; first throws if no row matches.
        val list = activity.requireViewById<RecyclerView>(R.id.station_list)
        (0 until list.childCount).map { list.getChildAt(it) as TextView }.first { it.text == name }.performClick()
    }

    @Before
    fun pointAtTheBackend() {
        System.setProperty("mobility.apiBaseUrl", Backend.url)
    }

    @Test
    fun aStationPickedFromTheSearchedListIsTheOneTheMapDetails() {
        // Starts from Idle because the main state ignores some moves from other states, as
        // MainStateTest shows.
        moveTo(BookingState.Idle)
        val activity = open("mobility://station-list", StationListActivity::class.java)
        idleUntil { names(activity).size == 3 }
        assertEquals(listOf("Estació Nord", "Plaça Central", "Àrea del Port"), names(activity))

        // The query "area" must match "Àrea del Port", so the search ignores case and the accent,
        // narrowing three rows to one.
        activity.requireViewById<EditText>(R.id.belde_lin_search_field).setText("area")
        idleUntil { names(activity).size == 1 }
        tap(activity, "Àrea del Port")
        // A pick closes the list, and the state is read only after that.
        idleUntil { activity.isFinishing }

        // Picking station st-3 turns it into a detail with the id options-st-3, its MOTORCYCLE
        // type and its coordinates.
        assertEquals(BookingState.StationOptionsDetail("options-st-3", StationType.MOTORCYCLE, "st-3", 41.376, 2.179), mainState.value)
    }

    @Test
    fun stopListsFillTheRidePlanAndLeaveOutTheStopAlreadyChosen() {
        moveTo(BookingState.Idle)
        // A RidePlanning state with no stops yet, which the two stop lists fill in turn.
        moveTo(BookingState.RidePlanning())
        val pickUp = open("mobility://pick-up-stop-list", PickUpStopListActivity::class.java)
        idleUntil { names(pickUp).size == 3 }
        tap(pickUp, "Campus")
        idleUntil { pickUp.isFinishing }
        assertEquals(BookingState.RidePlanning(pickUpStop = Stop("stop-2", "Campus")), mainState.value)

        val dropOff = open("mobility://drop-off-stop-list", DropOffStopListActivity::class.java)
        // The three stops minus Campus, which is already the pick-up stop, leave two.
        idleUntil { names(dropOff).size == 2 }
        assertEquals(listOf("Airport", "Hospital"), names(dropOff))
        tap(dropOff, "Airport")
        idleUntil { dropOff.isFinishing }
        assertEquals(BookingState.RidePlanning(Stop("stop-2", "Campus"), Stop("stop-3", "Airport")), mainState.value)
    }

    @Test
    fun stopsAreOfferedOnlyWhileARideIsPlanned() {
        moveTo(BookingState.Idle)
        val pickUp = open("mobility://pick-up-stop-list", PickUpStopListActivity::class.java)
        // There is no row to wait for, so the looper is drained 50 times, 20 ms apart (about one
        // second), before checking that the list stayed empty.
        repeat(50) { idleUntil { true }; Thread.sleep(20) }
        assertEquals(emptyList<String>(), names(pickUp))
    }
}
