/*
 * Binds a recording fake map to the BeldeLinMapPresenter from mapDiContainer, then drives the
 * presenter with marker and map taps. The main state is read from the shared bindings. The fake
 * keeps the markers the presenter sets and the ids it selects, so a test can check a state change
 * together with the marker selection it causes. Before each test the selected service is cleared
 * and the state set to Idle; after each test the fake's destroy callbacks are run.
 */
package home

import app.mainstate2.ObserveMainStateUseCase
import app.mainstate2.UpdateMainStateUseCase
import app.map.marker.LocationMapMarker
import app.map.marker.StationMapMarker
import app.mobility.booking.BookingState
import app.mobility.booking.StationType
import app.mobility.booking.Stop
import app.session.UserServicesRepository
import appstate.Bindings
import beldelin.map.presentation.BeldeLinMapPresenter
import beldelin.map.presentation.BeldeLinMapView
import galnotec.di.mapDiContainer
import kotlinx.coroutines.flow.MutableStateFlow
import map.marker2.ApiLocation
import map.marker2.MapItem
import map.renderer.MarkerRendererRegistry
import org.robolectric.RuntimeEnvironment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.RobolectricTestRunner
import profile.SignedInUser
import testing.Backend
import testing.idleUntil
import ui.LifecycleView

/** The map presenter, from the map's container, turns the service's stations into markers; a tap selects one. */
@RunWith(RobolectricTestRunner::class)
class MapMarkersTest {

    /** The map as the presenter drives it: Google Maps draws nothing under Robolectric. */
    private class Map : BeldeLinMapView {
        override val lifecycleState = MutableStateFlow(LifecycleView.State.RESUME)
        override val destroyViewCallbacks = mutableListOf<() -> Unit>()
        var ready = false
        /**
         * The list is replaced whole on each setMapMarkers call.
         */
        var markers = emptyList<MapItem>()
        val selected = mutableListOf<String>()
        var notAvailable = 0
        override fun initMap() { ready = true }
        /**
         * onDone is called before returning, so the presenter carries on straight away.
         */
        override fun setMapMarkers(mapMarkers: List<MapItem>, onDone: () -> Unit) { markers = mapMarkers; onDone() }
        /**
         * Selection both records the id and flags each marker with that id; resetMarkers undoes
         * both.
         */
        override fun selectMarker(id: String) { selected += id; markers.filter { it.id == id }.forEach { it.isSelected = true } }
        override fun resetMarkers() { selected.clear(); markers.forEach { it.isSelected = false } }
        override fun showMotorBookedDialog() { notAvailable++ }
        override fun clearMapMarkers() {}
        override fun refreshMarkers() {}
        override fun clearMarkerClusters() {}
        override fun setMapPadding(startPadding: Int) {}
        override fun showLocationError(coordinate: ApiLocation) {}
        override fun showRouteBetween(userLocation: ApiLocation, poiLocation: ApiLocation) {}
        override fun clearBookingMarkers() {}
        override fun showStationMarkers() {}
    }

    private val map = Map()
    /**
     * The getter resolves the use case on every read and returns the state's current value.
     */
    private val mainState get() = Bindings.di.direct.instance<ObserveMainStateUseCase>().getState().value
    private fun moveTo(state: BookingState) = Bindings.di.direct.instance<UpdateMainStateUseCase>()(state)

    @Before
    fun signInWithAService() {
        System.setProperty("mobility.apiBaseUrl", Backend.url)
        SignedInUser()
        // Clearing the selection keeps a service picked earlier from carrying over into this test.
        Bindings.di.direct.instance<UserServicesRepository>().clearSelectedUserService()
        moveTo(BookingState.Idle)
    }

    @After
    fun destroyTheMap() = map.destroyViewCallbacks.forEach { it() }

    /**
     * The view is bound before onMapReady, and the wait returns only once markers have been set.
     */
    private fun openMap(): BeldeLinMapPresenter = mapDiContainer().direct.instance<BeldeLinMapPresenter>().apply {
        bindView(map, true)
        onMapReady()
        idleUntil { map.markers.isNotEmpty() }
    }

    /**
     * single() throws if zero or several station markers have this id.
     */
    private fun station(id: String) = map.markers.filterIsInstance<StationMapMarker>().single { it.id == id }

    @Test
    fun theStationsAreMarkersAndATapDetailsOne() {
        val presenter = openMap()
        assertEquals(true, map.ready)
        assertEquals(
            listOf("options-st-1", "options-st-2", "options-st-3"),
            map.markers.filterIsInstance<StationMapMarker>().map { it.id }.sorted(),
        )
        // The map's adapter asks the renderers' registry for every marker's icon: each marker has its renderer.
        val registry = MarkerRendererRegistry(RuntimeEnvironment.getApplication())
        // The renderers are discarded; the step passes only if getRenderer returns for every
        // marker without throwing.
        map.markers.forEach { registry.getRenderer(it) }

        presenter.onMapMarkerTapped(station("options-st-3"))
        // The state change and the marker selection can arrive at different times, so the wait
        // needs both.
        idleUntil { mainState is BookingState.StationOptionsDetail && map.selected.isNotEmpty() }
        assertEquals(BookingState.StationOptionsDetail("options-st-3", StationType.MOTORCYCLE, "st-3", 41.376, 2.179), mainState)
        // The detail state's strategy selects the station's marker.
        assertEquals(listOf("options-st-3"), map.selected)
        // Tapping a station never triggers the booked-motorcycle dialog.
        assertEquals(0, map.notAvailable)

        // Tapping the selected marker again deselects it.
        presenter.onMapMarkerTapped(station("options-st-3"))
        idleUntil { mainState == BookingState.Idle }
        assertEquals(BookingState.Idle, mainState)
    }

    @Test
    fun aMapTapLeavesADetailButKeepsARidePlanThatStopTapsFill() {
        val presenter = openMap()
        moveTo(BookingState.PoiDetail("poi-1", 41.385, 2.176))
        // A map tap while a point's detail is showing returns the state to Idle.
        presenter.onMapTapped()
        idleUntil { mainState == BookingState.Idle }
        assertEquals(BookingState.Idle, mainState)

        val plan = BookingState.RidePlanning(Stop("stop-2", "Campus"))
        moveTo(plan)
        presenter.onMapTapped()
        // The condition is already true, so each call ends at once; twenty calls give queued
        // reactions to the tap a turn before the plan is checked unchanged.
        repeat(20) { idleUntil { true } }
        assertEquals(plan, mainState)

        // A tapped stop fills the drop-off, and a later one replaces it.
        presenter.onMapMarkerTapped(LocationMapMarker("stop-3", "Airport", 41.297, 2.083))
        idleUntil { mainState != plan }
        assertEquals(BookingState.RidePlanning(Stop("stop-2", "Campus"), Stop("stop-3", "Airport")), mainState)
        presenter.onMapMarkerTapped(LocationMapMarker("stop-1", "Hospital", 41.41, 2.174))
        // The state already differs from the first plan, so the wait checks the drop-off id
        // itself.
        idleUntil { (mainState as BookingState.RidePlanning).dropOffStop?.id == "stop-1" }
        assertEquals(BookingState.RidePlanning(Stop("stop-2", "Campus"), Stop("stop-1", "Hospital")), mainState)
    }
}
