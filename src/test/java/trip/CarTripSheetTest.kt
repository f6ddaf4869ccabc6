package trip

import android.bluetooth.BluetoothManager
import android.content.Intent
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.startup.InitializationProvider
import app.config.FeatureFlags
import app.mainstate.ResettableStateHolder
import app.mobility.booking.BookingState
import app.session.UserServicesRepository
import app.notice.DecisionDialog
import appstate.Bindings
import blecar.StandInCar
import booking.lifecycle.Session
import car.tripsheet.ui.CarTripSheetFragment
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import seat.code.android.core.telematics.continental.ContinentalClient
import seat.code.emobility.R
import seat.code.emobility.cartelematics.services.bootstrap.TelematicsBootstrap
import seat.code.emobility.realtime.service.BookingPollingService
import seat.code.galnotec.cartelematics.services.continental.ContinentalTelematicService
import seat.code.galnotec.projectselector.ui.view.ProjectSelectorActivity
import java.time.Duration
import testing.idleUntil

/**
 * The car: during a car trip the sheet's lock and unlock reach the car over the trip's key connection; without
 * the connection a command shows the connection notice and leaves the car as it is. With telematics off, a confirmed
 * finish opens the finish booking.
 */
@RunWith(RobolectricTestRunner::class)
class CarTripSheetTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val services = mutableListOf<ServiceController<*>>()
    private var started: ActivityController<ProjectSelectorActivity>? = null
    private val car = StandInCar.park("7")

    @Before
    fun setUp() {
        // The key backend's stand-in answers over TLS with its own certificate, which this machine trusts for the run.
        System.setProperty("javax.net.ssl.trustStore", "stubs/backend/kaas-standin.p12")
        System.setProperty("javax.net.ssl.trustStorePassword", "standin-key-backend")
        FeatureFlags.instance = FeatureFlags(pollingPeriod = 50L, telematics = true)
        Session.signIn()
        shadowOf(app.getSystemService(BluetoothManager::class.java)!!.adapter).setEnabled(true)
    }

    @After
    fun tearDown() {
        // The started app polls the booking; stopping it ends that.
        started?.pause()?.stop()?.destroy()
        services.forEach { it.destroy() }
        runBlocking { Bindings.di.direct.instance<ContinentalClient>().finish() }
        StandInCar.clear()
        FeatureFlags.instance = FeatureFlags()
        endOpenBookings()
        // The trip's state outlives the stopped polling: the next test starts from no booking.
        Bindings.di.direct.instance<ResettableStateHolder>().updateState(BookingState.Idle)
    }

    private fun nextStarted(className: String): Intent {
        var started: Intent? = null
        idleUntil { shadowOf(app).nextStartedService?.takeIf { it.component?.className == className }?.also { started = it } != null }
        return started!!
    }

    /** Books the car and activates its trip with the app started; [connect] runs the car search that the trip starts. */
    private fun startTrip(connect: Boolean): Pair<AppCompatActivity, CarTripSheetFragment> {
        val id = Session.book()
        Robolectric.setupContentProvider(InitializationProvider::class.java, "seat.code.emobility.androidx-startup")
        TelematicsBootstrap().create(app)
        started = Robolectric.buildActivity(ProjectSelectorActivity::class.java).setup()
        services += Robolectric.buildService(BookingPollingService::class.java, nextStarted(BookingPollingService::class.java.name)).create().startCommand(0, 1)
        Session.api.activate(id)
        if (connect) {
            val intent = nextStarted(ContinentalTelematicService::class.java.name)
            services += Robolectric.buildService(ContinentalTelematicService::class.java, intent).create().startCommand(0, 1)
            idleUntil { car.connectedKey != null }
        }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val sheet = CarTripSheetFragment.create { _, _ -> }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, sheet).commitNow()
        return activity to sheet
    }

    /** Taps [id] once the sheet's one-second guard against repeated taps has passed. */
    private fun AppCompatActivity.tap(id: Int) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        requireViewById<android.view.View>(id).performClick()
    }

    @Test
    fun lockAndUnlockReachTheConnectedCar() {
        val (activity, _) = startTrip(connect = true)
        activity.tap(R.id.unlockCar)
        idleUntil { !car.locked }
        assertFalse(car.locked)
        activity.tap(R.id.lockCar)
        idleUntil { car.locked }
        assertTrue(car.locked)
    }

    @Test
    fun aCommandWithoutTheConnectionShowsTheConnectionNotice() {
        val (activity, sheet) = startTrip(connect = false)
        activity.tap(R.id.unlockCar)
        idleUntil { sheet.childFragmentManager.fragments.any { it is DecisionDialog } }
        val notice = sheet.childFragmentManager.fragments.filterIsInstance<DecisionDialog>().single()
        assertEquals(activity.getString(R.string.car_bluetooth_conneection_failed_title), notice.binding.titleView.text.toString())
        assertTrue(car.locked)
    }

    @Test
    fun withTelematicsOffAConfirmedFinishOpensTheFinishBooking() {
        FeatureFlags.instance = FeatureFlags(pollingPeriod = 50L)
        val (activity, sheet) = startTrip(connect = false)
        // A service that asks for no damage reports, chosen once the trip runs (it books only within its hours).
        Bindings.di.direct.instance<UserServicesRepository>().selectUserService("scheduled")
        activity.tap(R.id.finishBooking)
        idleUntil { sheet.childFragmentManager.fragments.any { it is DecisionDialog } }
        sheet.childFragmentManager.fragments.filterIsInstance<DecisionDialog>().single().binding.secondButton.performClick()
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals("finish-booking", shadowOf(activity).nextStartedActivity.data!!.host)
    }
}
