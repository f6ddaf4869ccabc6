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
import org.junit.Assert.assertNull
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
import seat.code.emobility.api.booking.model.FinishBookingParamsApiModel
import seat.code.emobility.realtime.service.BookingPollingService
import seat.code.galnotec.cartelematics.services.continental.ContinentalTelematicService
import seat.code.galnotec.projectselector.ui.view.ProjectSelectorActivity
import telematics.config.TelematicsEvent
import telematics.data.CarTelematicsStateRepository
import testing.idleUntil

/** J44: during a car trip the app searches for the trip's car with the trip's virtual key and connects to it. */
@RunWith(RobolectricTestRunner::class)
class CarTelematicsTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val telematicsState get() = Bindings.di.direct.instance<CarTelematicsStateRepository>().stateFlow.value
    private val services = mutableListOf<ServiceController<*>>()
    private val car = StandInCar.park("7")

    @Before
    fun setUp() {
        FeatureFlags.instance = FeatureFlags(pollingPeriod = 50L, telematics = true)
        Session.signIn()
    }

    @After
    fun tearDown() {
        services.forEach { it.destroy() }
        StandInCar.clear()
        FeatureFlags.instance = FeatureFlags()
    }

    /** The app's start runs the telematics bootstrap and the booking polling; the test creates each service asked for. */
    private fun startApp() {
        Robolectric.setupContentProvider(InitializationProvider::class.java, "seat.code.emobility.androidx-startup")
        Robolectric.buildActivity(ProjectSelectorActivity::class.java).setup()
        services += Robolectric.buildService(BookingPollingService::class.java, nextStarted(BookingPollingService::class.java.name)).create().startCommand(0, 1)
    }

    private fun nextStarted(className: String): Intent {
        var started: Intent? = null
        idleUntil { shadowOf(app).nextStartedService?.takeIf { it.component?.className == className }?.also { started = it } != null }
        return started!!
    }

    @Test
    fun anActivatedCarTripConnectsToItsCarWithTheTripsKey() {
        val id = Session.book()
        startApp()
        Session.api.activate(id)

        val intent = nextStarted(ContinentalTelematicService::class.java.name)
        services += Robolectric.buildService(ContinentalTelematicService::class.java, intent).create().startCommand(0, 1)

        idleUntil { car.connectedKey != null && telematicsState == TelematicsEvent.Idle }
        assertEquals("booking-$id", car.connectedKey)
        // Connected is what the trip sheet reads as Idle.
        assertEquals(TelematicsEvent.Idle, telematicsState)
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        assertEquals("Looking for your car to connect to it", shadowOf(notifications.getNotification(36785)).contentText)

        // The trip's end stops the search, which lets the car go.
        Session.api.finish(FinishBookingParamsApiModel(id))
        idleUntil { shadowOf(app).nextStoppedService?.component?.className == ContinentalTelematicService::class.java.name }
        services.removeAt(1).destroy()
        idleUntil { car.connectedKey == null }
        assertNull(car.connectedKey)
    }
}
