/*
 * Checks which sheet each main state brings up, in three ways. A fake view bound to
 * VehicleComposerPresenter records which show call each booking state triggers. A fake view bound
 * to TorreTixComposerPresenter captures the link built when the report button is clicked. A full
 * MapHost home is driven by main-state updates while the test reads the text of the sheet in its
 * container. In every case the state is pushed through UpdateMainStateUseCase, and the test idles
 * until the view reacts.
 */
package home

import android.os.Looper
import android.view.View
import app.mainstate2.GetPoisUseCase
import app.mainstate2.UpdateMainStateUseCase
import app.mobility.booking.BookingState
import app.mobility.booking.MobilityOptionsType
import app.mobility.booking.VehicleType
import appstate.Bindings
import java.net.URLDecoder
import java.time.Duration
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import presentation.TorreTixComposerPresenter
import presentation.VehicleComposerPresenter
import seat.code.emobility.R
import testing.idleUntil
import ui.LifecycleView

/**
 * The map host shows one sheet per main state; a running or paused trip gets the sheet of its vehicle's
 * type; in the home, the sheet that the state asks for stays and shows the vehicle or point that the map selected.
 */
@RunWith(RobolectricTestRunner::class)
class MapHostSheetsTest {

    /**
     * Each show callback appends its own label; the expected list below uses these labels, not the
     * method names. The unknown-type check scans for labels that end in "trip".
     */
    private class Sheets : VehicleComposerPresenter.View {
        val shown = mutableListOf<String>()
        /**
         * The fake reports itself resumed from the start and never changes this.
         */
        override val lifecycleState = MutableStateFlow(LifecycleView.State.RESUME)
        /**
         * The list takes the callbacks added to it, but nothing in this test runs them.
         */
        override val destroyViewCallbacks = mutableListOf<() -> Unit>()
        override fun showBookingDetail() { shown += "vehicle detail" }
        override fun showStationSheet() { shown += "reservation" }
        override fun showBottomSheet() { shown += "car trip" }
        override fun showTimelineSheet() { shown += "motorcycle trip" }
        override fun showMapAddressSheet() { shown += "bicycle trip" }
        override fun showVehicleSelection() { shown += "scooter trip" }
        override fun showTripSummary() { shown += "summary" }
        override fun notifyDone() { shown += "toolbar" }
    }

    /**
     * Every trip shares booking id "1", vehicle "v", time 0 and the reference; only the type
     * changes, and paused picks TripPaused over TripActivated.
     */
    private fun trip(type: VehicleType, paused: Boolean = false) =
        if (paused) BookingState.TripPaused("1", "v", type, 0L, "R00001") else BookingState.TripActivated("1", "v", type, 0L, "R00001")

    @Test
    fun eachBookingStateGetsItsSheet() {
        Robolectric.buildActivity(android.app.Activity::class.java).setup()
        val sheets = Sheets()
        Bindings.di.direct.instance<VehicleComposerPresenter>().bindView(sheets, true)
        val update = Bindings.di.direct.instance<UpdateMainStateUseCase>()

        // The paused motorcycle trip still expects "motorcycle trip", so a paused trip gets the
        // same sheet as a running trip of its type.
        val expected = listOf(
            BookingState.ReservationReady("1", "v", VehicleType.CAR, 0L, "R00001", null, null, null) to "reservation",
            trip(VehicleType.CAR) to "car trip",
            trip(VehicleType.MOTORCYCLE, paused = true) to "motorcycle trip",
            trip(VehicleType.BICYCLE) to "bicycle trip",
            trip(VehicleType.TALNOTOR) to "scooter trip",
        )
        // Each state is checked on its own: the booking polling of the app in sight may move the state too.
        expected.forEach { (state, sheet) ->
            sheets.shown.clear()
            // The label list is cleared before each update, so a label left over from the previous
            // state can't satisfy the wait.
            update(state)
            idleUntil { sheet in sheets.shown }
        }
        // A trip whose vehicle type is unknown shows no trip sheet.
        sheets.shown.clear()
        update(trip(VehicleType.UNKNOWN))
        // There is no positive signal to wait for, so the looper is idled twenty times with 10 ms
        // pauses, about 200 ms, before the absence is asserted.
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        assertTrue(sheets.shown.none { it.endsWith("trip") })
    }

    @Test
    fun theReportButtonOpensTheDamageReportOfTheTripsVehicle() {
        Robolectric.buildActivity(android.app.Activity::class.java).setup()
        val links = mutableListOf<String>()
        var shown = false
        val view = object : TorreTixComposerPresenter.View {
            override val lifecycleState = MutableStateFlow(LifecycleView.State.RESUME)
            override val destroyViewCallbacks = mutableListOf<() -> Unit>()
            override fun showReportButton() { shown = true }
            override fun hideReportButton() { shown = false }
            // The callback is called at once with "mobility", and only the link of the Screen it
            // returns is kept, so each registration adds one link; single() below demands exactly
            // one.
            override fun setResultListener(callBack: (String) -> app.navigation.Screen) { links += callBack("mobility").link.toString() }
        }
        val presenter = Bindings.di.direct.instance<TorreTixComposerPresenter>()
        presenter.bindView(view, true)
        // The booking id b-7 and vehicle id moto-3 are what reappear as bookingId and vehicleId in
        // the link.
        Bindings.di.direct.instance<UpdateMainStateUseCase>()(BookingState.TripActivated("b-7", "moto-3", VehicleType.MOTORCYCLE, 0L, "R00007"))
        // The wait makes sure the presenter has handled the trip state before the click.
        idleUntil { shown }
        presenter.onReportClicked()
        assertEquals("mobility://vehicle-damage-report?vehicleId=moto-3&bookingId=b-7", links.single())
    }

    @Test
    fun twoVehiclesTappedInTurnEachShowOnTheHomesVehicleSheet() {
        // close in the finally block runs even when an assertion fails, and it resets FeatureFlags
        // and the booking state for the next test.
        val home = MapHost("sharing")
        try {
            val update = Bindings.di.direct.instance<UpdateMainStateUseCase>()
            update(BookingState.MobilityOptionsDetail("moto-1", MobilityOptionsType.VEHICLE, "moto-1", VehicleType.MOTORCYCLE, 41.39, 2.165))
            // text returns null until the sheet's view exists, so the wait just keeps polling.
            idleUntil { home.text(home.sheet, R.id.vehicleLicensePlate) == "M-2040" }
            assertEquals("S01", home.text(home.sheet, R.id.vehicleModel))
            // The second vehicle is selected while the first one's sheet is still showing.
            update(BookingState.MobilityOptionsDetail("car-1", MobilityOptionsType.VEHICLE, "car-1", VehicleType.CAR, 41.3871, 2.1701))
            idleUntil { home.text(home.sheet, R.id.vehicleLicensePlate) == "1234 KLM" }
            assertEquals("Born", home.text(home.sheet, R.id.vehicleModel))
            // The vehicle's sheet is the only one that came: no station sheet took its place.
            assertEquals(listOf("CalsaFen"), home.sheets)
        } finally {
            home.close()
        }
    }

    @Test
    fun twoPointsTappedInTurnEachShowOnTheHomesPoiSheetWhoseButtonOpensThePage() {
        val home = MapHost("sharing")
        try {
            // The map loads the points, and each tap moves the main state to one.
            Bindings.di.direct.instance<GetPoisUseCase>()()
            val update = Bindings.di.direct.instance<UpdateMainStateUseCase>()
            update(BookingState.PoiDetail("poi-2", 41.401, 2.16))
            idleUntil { home.text(home.sheet, R.id.title) == "Charging hub" }
            update(BookingState.PoiDetail("poi-1", 41.385, 2.176))
            idleUntil { home.text(home.sheet, R.id.title) == "City Museum" }
            assertEquals("Visit", home.text(home.sheet, R.id.button))
            // The sheet's button takes one tap a second.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            home.sheet!!.requireView().requireViewById<View>(R.id.button).performClick()
            val pages = mutableListOf<String>()
            // Each poll drains every started intent, keeps its encodedUrl query parameter and
            // stops once one has arrived.
            idleUntil { pages.addAll(generateSequence { shadowOf(home.activity).nextStartedActivity }.mapNotNull { it.data?.getQueryParameter("encodedUrl") }); pages.isNotEmpty() }
            assertEquals(listOf("https://museum.example/visit"), pages.map { URLDecoder.decode(it, "UTF-8") })
            // Both points were shown in the one sheet that was attached.
            assertEquals(listOf("LanvaTraFragment"), home.sheets)
        } finally {
            home.close()
        }
    }
}
