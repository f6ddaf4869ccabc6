/*
 * Checks what the map code asks of the test Backend and of a fake map view. In the first case, the
 * home activity's map fragment must request a walking route from a simulated GPS fix to a detailed
 * vehicle. The route presenter is then bound to the fake view, which records each call as text.
 * Those calls show how the route is drawn, labelled and framed, what happens without a fix, and
 * that the route is cleared when the state returns to Idle. The parking-area presenter draws the
 * service's areas only after onMapLoaded, and a paused trip shows a vehicle marker until the trip
 * is activated again. Setup resets the state to Idle, grants location and clears the recorded
 * route requests; teardown returns to Idle and runs the fake view's destroy callbacks.
 */
package map

import android.Manifest
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.mainstate2.UpdateMainStateUseCase
import app.map.ui.BeldeLinMapFragment
import app.mobility.booking.BookingState
import app.mobility.booking.MobilityOptionsType
import app.mobility.booking.VehicleType
import appstate.Bindings
import beldelin.map.presentation.BeldeLinRoutePresenter
import beldelin.map.presentation.ParkingAreasPresenter
import beldelin.map.presentation.VehiclePauseTripModePresenter
import booking.lifecycle.Session
import app.map.marker.VehicleMarker
import seat.code.emobility.api.booking.model.CreateBookingApiModel
import galnotec.di.mapDiContainer
import kotlinx.coroutines.flow.MutableStateFlow
import map.marker2.ApiLocation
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import parkingareas.ParkingAreaGeo
import profile.SignedInUser
import seat.code.emobility.root.view.MainServiceActivity
import testing.Backend
import testing.idleUntil
import ui.LifecycleView

/**
 * The home's map, its walking route to a detailed vehicle from the stand-in's routes endpoint and the service's
 * parking areas. Google Maps draws nothing under Robolectric; what the app's code asks of the backend and of the map
 * is checked.
 */
@RunWith(RobolectricTestRunner::class)
class MapTest {

    /**
     * Used both for the simulated GPS fix and as the origin every route is checked against.
     */
    private val here = ApiLocation(41.3851, 2.1734)
    /**
     * A motorcycle detail at 41.39, 2.165, the destination that routes and framing are checked
     * against.
     */
    private val moto = BookingState.MobilityOptionsDetail("options-moto-1", MobilityOptionsType.VEHICLE, "moto-1", VehicleType.MOTORCYCLE, 41.39, 2.165)
    private fun moveTo(state: BookingState) = Bindings.di.direct.instance<UpdateMainStateUseCase>()(state)

    @Before
    fun signInWithALocation() {
        System.setProperty("mobility.apiBaseUrl", Backend.url)
        moveTo(BookingState.Idle)
        val application = RuntimeEnvironment.getApplication()
        // Fine location is granted and GPS is enabled so that a later simulated fix can be
        // delivered.
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val locations = application.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // Clears the foot-route requests the server recorded, so each test reads only its own.
        Backend.server.footRoutesAsked.clear()
    }

    private fun locate() {
        val locations = RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Delivers a GPS fix at here, stamped with the current time.
        shadowOf(locations).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = here.latitude
            longitude = here.longitude
            time = System.currentTimeMillis()
        })
    }

    /** The map as the route and parking-area presenters drive it. */
    private class Map : BeldeLinRoutePresenter.BeldeLinRouteView, ParkingAreasPresenter.ParkingAreasView {
        override val lifecycleState = MutableStateFlow(LifecycleView.State.RESUME)
        override val destroyViewCallbacks = mutableListOf<() -> Unit>()
        /**
         * Records calls as text in arrival order; route and areas keep the last polyline and area
         * list that were drawn.
         */
        val calls = mutableListOf<String>()
        var route = emptyList<ApiLocation>()
        var areas = emptyList<ParkingAreaGeo>()
        override fun clearRoute() { calls += "clear route" }
        override fun showRouteDuration(polyline: List<ApiLocation>, duration: String) { route = polyline; calls += "route of $duration" }
        override fun showFormattedRoute(polyline: List<ApiLocation>, duration: String) { calls += "label $duration" }
        /**
         * Records the location alone as a frame; without a fix, the presenter calls this with the
         * vehicle's location.
         */
        override fun showLocationError(location: ApiLocation) { calls += "frame $location" }
        override fun showRouteBetween(origin: ApiLocation, destination: ApiLocation) { calls += "frame $origin to $destination" }
        override fun showGeoJsonArea(areas: List<ParkingAreaGeo>) { this.areas = areas }
        override fun clearGeoJsonLayer() { calls += "clear areas" }
    }

    /**
     * JUnit creates a new test instance for each method, so each test gets its own fake map.
     */
    private val map = Map()

    @After
    fun leaveTheDetail() {
        moveTo(BookingState.Idle)
        // Runs every callback registered on the fake's destroy list, including those of the
        // paused-trip view, which shares that list.
        map.destroyViewCallbacks.forEach { it() }
    }

    /** The route presenter, bound once it has cleared the map of the idle state. */
    private fun routes() {
        mapDiContainer().direct.instance<BeldeLinRoutePresenter>().bindView(map, true)
        // Binding while Idle first clears the route; the calls are then emptied so the assertions
        // see only what follows.
        idleUntil { "clear route" in map.calls }
        map.calls.clear()
    }

    /**
     * Also walks each child fragment manager, so a map fragment nested below another fragment is
     * found.
     */
    private fun FragmentManager.all(): List<Fragment> = fragments.flatMap { listOf(it) + it.childFragmentManager.all() }

    @Test
    fun theHomeMapAsksForTheWalkingRouteToADetailedVehicle() {
        locate()
        SignedInUser().createProfile(mapOf("name" to "Ana", "status" to "VERIFIED"))
        val home = Robolectric.buildActivity(MainServiceActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("mobility://main")))
            .setup().get()
        // Waits until a BeldeLinMapFragment appears anywhere in that tree.
        idleUntil { home.supportFragmentManager.all().any { it is BeldeLinMapFragment } }
        val map = home.supportFragmentManager.all().filterIsInstance<BeldeLinMapFragment>().single()
        assertTrue(map.isAdded)

        moveTo(moto)
        idleUntil { Backend.server.footRoutesAsked.isNotEmpty() }
        // Exactly one request, from here to the vehicle, with both points written as
        // latitude,longitude.
        assertEquals(listOf("${here.latitude},${here.longitude}" to "41.39,2.165"), Backend.server.footRoutesAsked.toList())
    }

    @Test
    fun theRouteIsDrawnWithItsDurationFramedAndClearedWhenTheDetailCloses() {
        locate()
        SignedInUser()
        routes()
        moveTo(moto)
        // The frame call comes last, so waiting for it waits for the whole sequence.
        idleUntil { map.calls.any { it.startsWith("frame") } }
        // About 900 m on foot: 12 minutes, drawn along the stand-in's path from here to the vehicle.
        assertEquals(listOf(here, ApiLocation(41.39, 2.165)), map.route)
        // About 900 m on foot gives 12 minutes: the route is drawn with its duration, then the
        // label, then the camera is framed from here to the vehicle.
        assertEquals(listOf("route of 12", "label 12 min", "frame $here to ${ApiLocation(41.39, 2.165)}"), map.calls)

        map.calls.clear()
        moveTo(BookingState.Idle)
        idleUntil { map.calls.isNotEmpty() }
        // Leaving the detail only clears the route.
        assertEquals(listOf("clear route"), map.calls)
    }

    @Test
    fun withoutALocationNoRouteIsAskedAndTheMapFramesTheVehicle() {
        SignedInUser()
        routes()
        moveTo(moto)
        idleUntil { map.calls.any { it.startsWith("frame") } }
        // Without a fix, the route is cleared and the vehicle alone is framed.
        assertEquals(listOf("clear route", "frame ${ApiLocation(41.39, 2.165)}"), map.calls)
        assertEquals(emptyList<Pair<String, String>>(), Backend.server.footRoutesAsked.toList())
    }

    @Test
    fun theServicesParkingAreasAreDrawnOnceTheMapLoads() {
        SignedInUser()
        val presenter = mapDiContainer().direct.instance<ParkingAreasPresenter>()
        presenter.bindView(map, true)
        // Areas are requested only after onMapLoaded.
        presenter.onMapLoaded()
        idleUntil { map.areas.isNotEmpty() }
        assertEquals(1, map.areas.size)
        assertTrue(map.areas.single().geoJson!!.contains("\"Polygon\""))
        // The layer is cleared before the areas are drawn, and nothing else is recorded.
        assertEquals(listOf("clear areas"), map.calls)
    }

    @Test
    fun aPausedTripShowsItsVehicleWhereItStandsUntilTheTripGoesOn() {
        Session.signIn()
        val start = System.currentTimeMillis()
        // A one-hour motorcycle booking starting now supplies the trip's booking id.
        Session.api.createBooking(CreateBookingApiModel(vehicleId = "moto-1", vehicleType = "motorcycle", reservationStart = start, reservationEnd = start + 3_600_000))
        val bookingId = Session.api.getCurrentBooking().id
        val shown = mutableListOf<VehicleMarker?>()
        val view = object : VehiclePauseTripModePresenter.VehicleView {
            override val lifecycleState = MutableStateFlow(LifecycleView.State.RESUME)
            // Shares the fake map's list, so leaveTheDetail unbinds this view as well.
            override val destroyViewCallbacks = map.destroyViewCallbacks
            override fun showVehicle(vehicle: VehicleMarker) { shown += vehicle }
            // A clear is recorded as null, keeping its place in order among the shown markers.
            override fun clearVehicle() { shown += null }
        }
        mapDiContainer().direct.instance<VehiclePauseTripModePresenter>().bindView(view, true)
        moveTo(BookingState.TripPaused(bookingId, "moto-1", VehicleType.MOTORCYCLE, start, "R1"))
        idleUntil { shown.any { it != null } }
        // The paused vehicle is shown at its position with the paused icon.
        assertEquals(VehicleMarker(ApiLocation(41.39, 2.165), seat.code.emobility.R.drawable.ic_paused_vehicle), shown.filterNotNull().first())

        shown.clear()
        moveTo(BookingState.TripActivated(bookingId, "moto-1", VehicleType.MOTORCYCLE, start, "R1"))
        idleUntil { shown.isNotEmpty() }
        // Going on with the trip only clears the marker.
        assertEquals(listOf<VehicleMarker?>(null), shown)
    }
}
