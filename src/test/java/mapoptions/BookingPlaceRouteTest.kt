/*
 * Drives the booking state to preparation and checks the walking-route request that the map's
 * route presenter sends for the booked station. A fake route view notes clear and duration-route
 * calls. The app's main-state use case moves the booking state, and the test backend records each
 * foot-route origin and destination pair it is asked for. The device location is simulated through
 * the shadow location manager before the presenter is bound. Teardown puts the state back to Idle
 * and runs whatever destroy callbacks the presenter left on the fake view.
 */
package mapoptions

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import app.mainstate2.UpdateMainStateUseCase
import app.mobility.booking.BookingState
import appstate.Bindings
import beldelin.map.presentation.BeldeLinRoutePresenter
import booking.lifecycle.Session
import galnotec.di.mapDiContainer
import kotlinx.coroutines.flow.MutableStateFlow
import map.marker2.ApiLocation
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import seat.code.emobility.api.booking.model.CreateBookingApiModel
import testing.Backend
import testing.idleUntil
import ui.LifecycleView

/**
 * The map through its options module: while a station booking is being prepared, the map's route presenter reads
 * the booking with its station (`include=station`, through `app.repository2.BookingRemoteSource`) and asks for the
 * walking route from the user to that station.
 */
@RunWith(RobolectricTestRunner::class)
class BookingPlaceRouteTest {

    /**
     * Fake view handed to the presenter; its lifecycle stays at RESUME, and only the clear and
     * duration-route calls are noted in calls.
     */
    private val routes = object : BeldeLinRoutePresenter.BeldeLinRouteView {
        override val lifecycleState = MutableStateFlow(LifecycleView.State.RESUME)
        // Collects the callbacks the presenter registers for teardown; leave() runs every one
        // after each test.
        override val destroyViewCallbacks = mutableListOf<() -> Unit>()
        val calls = mutableListOf<String>()
        override fun clearRoute() { calls += "clear route" }
        override fun showRouteDuration(polyline: List<ApiLocation>, duration: String) { calls += "route" }
        override fun showFormattedRoute(polyline: List<ApiLocation>, duration: String) {}
        override fun showLocationError(location: ApiLocation) {}
        override fun showRouteBetween(origin: ApiLocation, destination: ApiLocation) {}
    }

    /**
     * Invokes the UpdateMainStateUseCase bound in the app-wide container with the given booking
     * state.
     */
    private fun moveTo(state: BookingState) = Bindings.di.direct.instance<UpdateMainStateUseCase>()(state)

    @After
    fun leave() {
        // The main state lives in the app-wide container, so it is put back to Idle after each
        // test.
        moveTo(BookingState.Idle)
        routes.destroyViewCallbacks.forEach { it() }
    }

    @Test
    fun aPreparedStationBookingGetsTheWalkingRouteToItsStation() {
        // Points the app's API at the test backend through a system property, set before the
        // session and the presenter are made.
        System.setProperty("mobility.apiBaseUrl", Backend.url)
        // Starts from Idle, so the later move to PreparationStarted is a real change of state.
        moveTo(BookingState.Idle)
        val application = RuntimeEnvironment.getApplication()
        // Fine location is granted and GPS enabled so the simulated fix is available; its latitude
        // and longitude become the origin in the asserted pair.
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val locations = application.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(locations).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 41.3851
            longitude = 2.1734
            time = System.currentTimeMillis()
        })
        // Clears requests left by earlier tests, so the first recorded pair is this test's.
        Backend.server.footRoutesAsked.clear()
        Session.signIn()
        val start = System.currentTimeMillis()
        // A one-hour reservation (3_600_000 ms) of car-1 at station st-1; the booking id is then
        // read back from the current booking.
        Session.api.createBooking(CreateBookingApiModel(vehicleId = "car-1", vehicleType = "car", stationId = "st-1", reservationStart = start, reservationEnd = start + 3_600_000))
        val bookingId = Session.api.getCurrentBooking().id

        // The presenter comes from the map's own container and is bound before the state changes,
        // so it is listening when preparation starts.
        mapDiContainer().direct.instance<BeldeLinRoutePresenter>().bindView(routes, true)
        moveTo(BookingState.PreparationStarted(bookingId))
        // The route request is asynchronous; this waits until the backend has recorded at least
        // one.
        idleUntil { Backend.server.footRoutesAsked.isNotEmpty() }

        // Plaça Central, the stand-in's station st-1.
        assertEquals("41.3851,2.1734" to "41.387,2.17", Backend.server.footRoutesAsked.first())
    }
}
