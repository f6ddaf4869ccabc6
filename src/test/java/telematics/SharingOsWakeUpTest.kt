package telematics

import androidx.startup.InitializationProvider
import app.config.FeatureFlags
import app.mainstate2.ObserveMainStateUseCase
import app.mobility.booking.BookingState
import appstate.Bindings
import app.session.SessionRepository
import booking.lifecycle.Session
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import seat.code.emobility.api.booking.model.CreateBookingApiModel
import seat.code.emobility.realtime.service.BookingPollingService
import seat.code.galnotec.bicycletelematicssharingos.bootstrap.TelematicsSharingOsBootstrap
import seat.code.galnotec.projectselector.ui.view.ProjectSelectorActivity
import testing.Backend
import testing.idleUntil

/** When a trip on a SharingOS bicycle starts, the app has the backend wake that bicycle up for the user. */
@RunWith(RobolectricTestRunner::class)
class SharingOsWakeUpTest {
    @Before
    fun setUp() {
        FeatureFlags.instance = FeatureFlags(pollingPeriod = 50L, sharingOsTelematics = true, sharingOsAppKey = "app", sharingOsPartnerKey = "partner")
        Session.signIn()
        // The signed-in user's saved session, which names them.
        val (accessToken, refreshToken) = Backend.server.openSession(lifetimeMillis = 60 * 60 * 1000L)
        Bindings.di.direct.instance<SessionRepository>().saveSession(mobility.service.Session("user-7", "user@example.com", accessToken, refreshToken))
    }

    @After
    fun tearDown() {
        FeatureFlags.instance = FeatureFlags()
    }

    @Test
    fun aBicycleTripStartingWakesUpItsBicycle() {
        val app = RuntimeEnvironment.getApplication()
        Session.api.createBooking(CreateBookingApiModel(vehicleId = "bike-1", vehicleType = "bicycle", stationId = "st-2", reservationStart = System.currentTimeMillis(), reservationEnd = System.currentTimeMillis() + 3_600_000L))
        val id = Session.api.getCurrentBooking().id
        Robolectric.setupContentProvider(InitializationProvider::class.java, "seat.code.emobility.androidx-startup")
        // androidx.startup runs each initializer once a process, and the tests share one: this test's app runs it anew.
        TelematicsSharingOsBootstrap().create(app)
        Robolectric.buildActivity(ProjectSelectorActivity::class.java).setup()
        Robolectric.buildService(BookingPollingService::class.java).create().startCommand(0, 1)
        Session.api.activate(id)

        val state = { Bindings.di.direct.instance<ObserveMainStateUseCase>().getState().value }
        idleUntil { state() is BookingState.TripActivated }
        idleUntil { Backend.server.sharingOsWakeUps["bike-1"] != null }
        // The app's start may run the bootstrap a second time in this process: each wake-up is for the signed-in user.
        assertEquals(setOf("user-7"), Backend.server.sharingOsWakeUps["bike-1"]?.toSet())
    }
}
