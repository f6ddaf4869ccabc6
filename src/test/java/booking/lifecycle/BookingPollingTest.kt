/*
 * Robolectric tests that drive a booking through the backend's booking API while the polling
 * service runs, and check the main state that ObserveMainStateUseCase exposes. Setup signs in and
 * sets a 50 ms polling period. Each test then books, and startPolling builds the project-selector
 * activity and creates the service from the intent it asked for. Teardown destroys that service
 * and restores default flags. Waits use idleUntil on the state, which is read again from the DI
 * graph at every access.
 */
package booking.lifecycle

import app.config.FeatureFlags
import app.mainstate2.ObserveMainStateUseCase
import app.mobility.booking.BookingState
import app.mobility.booking.VehicleType
import app.storage2.SessionStorage
import appstate.Bindings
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
import org.robolectric.Shadows.shadowOf
import androidx.startup.InitializationProvider
import seat.code.galnotec.projectselector.ui.view.ProjectSelectorActivity
import org.robolectric.android.controller.ServiceController
import seat.code.emobility.api.booking.model.FinishBookingParamsApiModel
import seat.code.emobility.realtime.service.BookingPollingService
import testing.idleUntil

/** The booking polling service keeps the main state on the signed-in user's current booking. */
@RunWith(RobolectricTestRunner::class)
class BookingPollingTest {
    /**
     * A getter, not a stored value: each read looks up the use case and takes its current value,
     * so idleUntil conditions see every poll's update.
     */
    private val state get() = Bindings.di.direct.instance<ObserveMainStateUseCase>().getState().value
    /**
     * Stays null until startPolling runs, so stop destroys a service only when a test started one.
     */
    private var service: ServiceController<BookingPollingService>? = null

    @Before
    fun fastPolling() {
        // A short period lets several polls happen within each idleUntil wait; the flags are a
        // shared singleton, so stop puts the defaults back.
        FeatureFlags.instance = FeatureFlags(pollingPeriod = 50L)
        Session.signIn()
    }

    @After
    fun stop() {
        service?.destroy()
        // Without this reset the 50 ms period would carry over into later tests that share the
        // FeatureFlags singleton.
        FeatureFlags.instance = FeatureFlags()
    }

    /** The app in sight starts the polling service (Robolectric starts no service itself: the test creates the one asked for). */
    private fun startPolling() {
        val application = RuntimeEnvironment.getApplication()
        // Sets up the androidx-startup provider under the app's authority, so its initializers run
        // before the activity is built.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "seat.code.emobility.androidx-startup")
        Robolectric.buildActivity(ProjectSelectorActivity::class.java).setup()
        // nextStartedService takes the first recorded startService intent off the queue; the
        // assertion checks that it names BookingPollingService.
        val started = shadowOf(application).nextStartedService
        assertEquals(BookingPollingService::class.java.name, started.component?.className)
        // Built from the recorded intent so the service gets what the app sent; startCommand
        // passes flags 0 and start id 1.
        service = Robolectric.buildService(BookingPollingService::class.java, started).create().startCommand(0, 1)
    }

    @Test
    fun theMainStateFollowsTheBookingFromReservationToItsEnd() {
        // Booking before the service starts means the first poll can already find the reservation.
        val id = Session.book()
        startPolling()

        idleUntil { state is BookingState.ReservationReady }
        val ready = state as BookingState.ReservationReady
        // Compared as a pair: the polled booking id must be the one just made, and the type CAR
        // matches the "car" that Session.book sends.
        assertEquals(id to VehicleType.CAR, ready.bookingId to ready.vehicleType)

        Session.api.activate(id)
        idleUntil { state is BookingState.TripActivated }
        Session.api.pause(id)
        idleUntil { state is BookingState.TripPaused }
        Session.api.finish(FinishBookingParamsApiModel(id))
        // No booking runs any more: the trip's state ends.
        idleUntil { state == BookingState.Idle }
        assertEquals(BookingState.Idle, state)
    }

    @Test
    fun withoutASessionTheStateWaitsAndACancelledBookingEndsIt() {
        val id = Session.book()
        val storage = Bindings.di.direct.instance<SessionStorage>()
        val refreshToken = storage.getRefreshToken()
        // The saved token is put back later; with it cleared, the polls run signed out.
        storage.setRefreshToken(null)
        startPolling()
        // A plain sleep gives about six 50 ms polling periods, since there is no state change to
        // wait for.
        Thread.sleep(300)
        // Signed out, each poll only retries: the state stays where the process started.
        assertEquals(BookingState.Finished, state)

        // With the token back, the next poll reaches the booking, and the cancel then takes the
        // state to Idle.
        storage.setRefreshToken(refreshToken)
        idleUntil { state is BookingState.ReservationReady }
        Session.api.cancel(id)
        idleUntil { state == BookingState.Idle }
        assertEquals(BookingState.Idle, state)
    }
}
