package telematics

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import androidx.startup.InitializationProvider
import app.config.FeatureFlags
import appstate.Bindings
import blecar.StandInCar
import booking.lifecycle.Session
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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
import org.robolectric.android.controller.ServiceController
import kotlinx.coroutines.runBlocking
import result.Result
import seat.code.android.core.telematics.continental.ContinentalClient
import seat.code.android.core.telematics.continental.delegate.ContinentalClientCommandError
import app.mainstate2.ObserveMainStateUseCase
import app.mobility.booking.BookingState
import app.mobility.booking.VehicleType
import seat.code.emobility.api.booking.model.CreateBookingApiModel
import seat.code.emobility.api.booking.model.FinishBookingParamsApiModel
import seat.code.emobility.cartelematics.services.bootstrap.TelematicsBootstrap
import seat.code.emobility.realtime.service.BookingPollingService
import seat.code.galnotec.cartelematics.services.continental.ContinentalTelematicService
import seat.code.galnotec.projectselector.ui.view.ProjectSelectorActivity
import telematics.config.TelematicsEvent
import telematics.data.CarTelematicsStateRepository
import testing.idleUntil

/** During a car trip the app searches for the trip's car with the trip's virtual key and connects to it. */
@RunWith(RobolectricTestRunner::class)
class CarTelematicsTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val telematicsState get() = Bindings.di.direct.instance<CarTelematicsStateRepository>().stateFlow.value
    private val services = mutableListOf<ServiceController<*>>()
    private val car = StandInCar.park("7")

    @Before
    fun setUp() {
        // The key backend's stand-in answers over TLS with its own certificate, which this machine trusts for the run.
        System.setProperty("javax.net.ssl.trustStore", "stubs/backend/kaas-standin.p12")
        System.setProperty("javax.net.ssl.trustStorePassword", "standin-key-backend")
        FeatureFlags.instance = FeatureFlags(pollingPeriod = 50L, telematics = true)
        Session.signIn()
    }

    private val client get() = Bindings.di.direct.instance<ContinentalClient>()

    @After
    fun tearDown() {
        services.forEach { it.destroy() }
        // The key session outlives the app's screens: the next user's search opens their own.
        runBlocking { client.finish() }
        StandInCar.clear()
        FeatureFlags.instance = FeatureFlags()
    }

    /** The app's start runs the telematics bootstrap and the booking polling; the test creates each service asked for. */
    private fun startApp() {
        Robolectric.setupContentProvider(InitializationProvider::class.java, "seat.code.emobility.androidx-startup")
        // androidx.startup runs each initializer once a process, and the tests share one: each test's app runs it anew.
        TelematicsBootstrap().create(app)
        Robolectric.buildActivity(ProjectSelectorActivity::class.java).setup()
        services += Robolectric.buildService(BookingPollingService::class.java, nextStarted(BookingPollingService::class.java.name)).create().startCommand(0, 1)
    }

    private fun nextStarted(className: String): Intent {
        var started: Intent? = null
        idleUntil { shadowOf(app).nextStartedService?.takeIf { it.component?.className == className }?.also { started = it } != null }
        return started!!
    }

    /** Books the car, activates the trip and runs the search that the app starts; gives the booking's id. */
    private fun connectDuringTrip(): String {
        val id = Session.book()
        startApp()
        Session.api.activate(id)

        val intent = nextStarted(ContinentalTelematicService::class.java.name)
        services += Robolectric.buildService(ContinentalTelematicService::class.java, intent).create().startCommand(0, 1)

        idleUntil { car.connectedKey != null && telematicsState == TelematicsEvent.Connected }
        return id
    }

    @Test
    fun anActivatedCarTripConnectsToItsCarWithTheTripsKey() {
        val id = connectDuringTrip()
        assertEquals("booking-$id", car.connectedKey)
        assertEquals(TelematicsEvent.Connected, telematicsState)
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        assertEquals("Looking for your car to connect to it", shadowOf(notifications.getNotification(36785)).contentText)

        // The trip's end stops the search, which lets the car go.
        Session.api.finish(FinishBookingParamsApiModel(id))
        idleUntil { shadowOf(app).nextStoppedService?.component?.className == ContinentalTelematicService::class.java.name }
        services.removeAt(1).destroy()
        idleUntil { car.connectedKey == null }
        assertNull(car.connectedKey)
    }

    /** When the system ends the search service during a trip, the car is let go and the app does not connect to it again. */
    @Test
    fun anEndedSearchLetsTheCarGoForGood() {
        connectDuringTrip()

        services.removeAt(1).destroy()
        idleUntil { car.connectedKey == null }
        assertNull(car.connectedKey)
        idleUntil { car.connectedKey != null }
        assertNull(car.connectedKey)
    }

    @Test
    fun commandsNeedTheConnectionAndReachTheCar() {
        assertEquals(Result.failure(ContinentalClientCommandError.NotConnected), runBlocking { client.unlock() })
        assertTrue(car.locked)

        connectDuringTrip()
        assertEquals(Result.success(Unit), runBlocking { client.unlock() })
        assertFalse(car.locked)
        assertEquals(Result.success(Unit), runBlocking { client.lock() })
        assertTrue(car.locked)
    }

    @Test
    fun aMotorcycleTripStartsNoSearch() {
        Session.api.createBooking(CreateBookingApiModel(vehicleId = "8", vehicleType = "motorcycle", stationId = "1", reservationStart = System.currentTimeMillis(), reservationEnd = System.currentTimeMillis() + 3_600_000L))
        val id = Session.api.getCurrentBooking().id
        startApp()
        Session.api.activate(id)

        val state = { Bindings.di.direct.instance<ObserveMainStateUseCase>().getState().value }
        idleUntil { (state() as? BookingState.TripActivated)?.vehicleType == VehicleType.MOTORCYCLE }
        assertEquals(VehicleType.MOTORCYCLE, (state() as BookingState.TripActivated).vehicleType)
        // The bootstrap saw the trip (it stops the search for it) and started nothing.
        idleUntil { shadowOf(app).nextStoppedService?.component?.className == ContinentalTelematicService::class.java.name }
        val started = generateSequence { shadowOf(app).nextStartedService }.map { it.component?.className }.toList()
        assertFalse(ContinentalTelematicService::class.java.name in started)
    }
}
