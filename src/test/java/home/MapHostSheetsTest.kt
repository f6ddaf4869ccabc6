package home

import android.os.Looper
import app.mainstate2.UpdateMainStateUseCase
import app.mobility.booking.BookingState
import app.mobility.booking.VehicleType
import appstate.Bindings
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
import testing.idleUntil
import ui.LifecycleView

/** J11: the map host shows one sheet per main state; a running or paused trip gets the sheet of its vehicle's type. */
@RunWith(RobolectricTestRunner::class)
class MapHostSheetsTest {

    private class Sheets : VehicleComposerPresenter.View {
        val shown = mutableListOf<String>()
        override val lifecycleState = MutableStateFlow(LifecycleView.State.RESUME)
        override val destroyViewCallbacks = mutableListOf<() -> Unit>()
        override fun showBookingDetail() { shown += "vehicle detail" }
        override fun showStationSheet() { shown += "reservation" }
        override fun showBottomSheet() { shown += "car trip" }
        override fun showTimelineSheet() { shown += "motorcycle trip" }
        override fun showMapAddressSheet() { shown += "bicycle trip" }
        override fun showVehicleSelection() { shown += "scooter trip" }
        override fun showTripSummary() { shown += "summary" }
    }

    private fun trip(type: VehicleType, paused: Boolean = false) =
        if (paused) BookingState.TripPaused("1", "v", type, 0L, "R00001") else BookingState.TripActivated("1", "v", type, 0L, "R00001")

    @Test
    fun eachBookingStateGetsItsSheet() {
        Robolectric.buildActivity(android.app.Activity::class.java).setup()
        val sheets = Sheets()
        Bindings.di.direct.instance<VehicleComposerPresenter>().bindView(sheets, true)
        val update = Bindings.di.direct.instance<UpdateMainStateUseCase>()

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
            update(state)
            idleUntil { sheet in sheets.shown }
        }
        // A trip whose vehicle type is unknown shows no trip sheet.
        sheets.shown.clear()
        update(trip(VehicleType.UNKNOWN))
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
            override fun setResultListener(callBack: (String) -> app.navigation.Screen) { links += callBack("mobility").link.toString() }
        }
        val presenter = Bindings.di.direct.instance<TorreTixComposerPresenter>()
        presenter.bindView(view, true)
        Bindings.di.direct.instance<UpdateMainStateUseCase>()(BookingState.TripActivated("b-7", "moto-3", VehicleType.MOTORCYCLE, 0L, "R00007"))
        idleUntil { shown }
        presenter.onReportClicked()
        assertEquals("mobility://vehicle-damage-report?vehicleId=moto-3&bookingId=b-7", links.single())
    }
}
