/*
 * Drives JalraRiaPresenter through a JalraRiaView built as a dynamic proxy, then checks the
 * bookings and navigation it produces against the backend. openForm writes a RidePlanning main
 * state with the given stops and binds a fresh presenter to the proxy. The proxy records every
 * view call, and call and launched read those records back. signIn stores backend session tokens.
 * Setup points the API at Backend.url, and teardown cancels open bookings.
 */
package booking

import android.app.Activity
import android.content.Context
import alvalin.presentation.JalraRiaPresenter
import app.mainstate2.UpdateMainStateUseCase
import app.mobility.booking.BookingState
import app.mobility.booking.Stop
import app.navigation.Screen
import app.session.UserServicesRepository
import app.storage2.SessionStorage
import appstate.Bindings
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.MutableStateFlow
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
import org.robolectric.Shadows.shadowOf
import seat.code.emobility.api.booking.BookingApi
import seat.code.emobility.createbooking.view.CreateBookingActivity
import testing.Backend
import testing.idleUntil
import ui.LifecycleView

/** The ride-hailing form books the ride planned on the map, or tells the user why it can't. */
@RunWith(RobolectricTestRunner::class)
class RideHailingTest {
    private val api get() = Bindings.di.direct.instance<BookingApi>()

    /** The form as the presenter drives it: each call it makes, by name, with its arguments. */
    private val calls = mutableListOf<Pair<String, List<Any?>>>()
    /**
     * The two lifecycle getters get real values, a resumed state and an empty callback list, so
     * the presenter can run. Every other call is logged in order with its arguments and answered
     * with null.
     */
    private val form = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(JalraRiaPresenter.JalraRiaView::class.java)) { _, method, args ->
        when (method.name) {
            "getLifecycleState" -> MutableStateFlow(LifecycleView.State.RESUME)
            "getDestroyViewCallbacks" -> mutableListOf<() -> Unit>()
            else -> calls.add(method.name to args.orEmpty().toList()).let { null }
        }
    } as JalraRiaPresenter.JalraRiaView

    /**
     * Returns the arguments of the most recent call with that name, or null if it was never
     * called.
     */
    private fun call(name: String): List<Any?>? = calls.lastOrNull { it.first == name }?.second

    @Suppress("UNCHECKED_CAST")
    private fun launched(): Screen = (call("launchAction")!![0] as (String) -> Screen)("mobility")

    private fun openForm(pickUp: String?, dropOff: String?): JalraRiaPresenter {
        val update = Bindings.di.direct.instance<UpdateMainStateUseCase>()
        // Idle first, then the plan. A null id leaves that stop unset, and the stops are named
        // Hospital and Airport.
        update(BookingState.Idle)
        update(BookingState.RidePlanning(pickUp?.let { Stop(it, "Hospital") }, dropOff?.let { Stop(it, "Airport") }))
        // bindView is given the proxy, so all of the presenter's output lands in calls.
        return Bindings.di.direct.instance<JalraRiaPresenter>().also { it.bindView(form, true) }
    }

    private fun signIn() {
        // 60 × 60 × 1000 = 3,600,000 ms, a one-hour session. Its tokens go into SessionStorage, so
        // the presenter acts for a signed-in user.
        val (accessToken, refreshToken) = Backend.server.openSession(lifetimeMillis = 60 * 60 * 1000L)
        Bindings.di.direct.instance<SessionStorage>().apply {
            setAccessToken(accessToken)
            setRefreshToken(refreshToken)
        }
    }

    @Before
    fun pointAtTheBackend() {
        System.setProperty("mobility.apiBaseUrl", Backend.url)
    }

    @After
    fun cancelOpenBookings() {
        while (runCatching { api.getCurrentBooking() }.getOrNull()?.let { api.cancel(it.id) } != null) Unit
    }

    @Test
    fun bookingNowTheRidePlannedOnTheMapCreatesItsBooking() {
        signIn()
        val presenter = openForm("stop-1", "stop-3")
        idleUntil { call("showRidePlan") != null }
        assertEquals(listOf(1, false, true), call("showStep"))

        // The first argument becomes the booking's passengers (2, checked below). The book-now
        // calls pass true last; the scheduled test passes false together with an hour and minute.
        presenter.onBookNowPressed(2, 0, 0, true)
        idleUntil { call("launchAction") != null }
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val navigate: (Context?, (String) -> Screen) -> Unit = Bindings.di.direct.instance()
        @Suppress("UNCHECKED_CAST")
        navigate(host, call("launchAction")!![0] as (String) -> Screen)
        Robolectric.buildActivity(CreateBookingActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        // Waits until the backend has a current booking.
        idleUntil { runCatching { api.getCurrentBooking() }.isSuccess }

        val ride = api.getCurrentBooking()
        assertEquals("stop-1", ride.stationId)
        assertEquals(2, ride.passengers)
    }

    @Test
    fun theFormSendsTheUserWhereTheRideStillNeedsThem() {
        // Signed out: the sign-in chooser.
        val signedOut = openForm("stop-1", "stop-3")
        signedOut.onBookNowPressed(1, 0, 0, true)
        idleUntil { call("launchAction") != null }
        // Without session tokens the launched link is the sign-in chooser.
        assertTrue(launched().link.toString().startsWith("mobility://sign-in-chooser"))

        // No drop-off chosen yet: the booking fails; the stops' buttons open their own lists.
        signIn()
        // Cleared so the earlier launchAction can't satisfy the checks below.
        calls.clear()
        val noDropOff = openForm("stop-1", null)
        noDropOff.onBookNowPressed(1, 0, 0, true)
        idleUntil { call("showBookingFailed") != null }
        noDropOff.onPickUpPressed()
        // launched() reads the latest launchAction right after each press, with no wait, so these
        // calls are expected to be logged at once.
        assertEquals("mobility://pick-up-stop-list", launched().link.toString())
        noDropOff.onDropOffPressed()
        assertEquals("mobility://drop-off-stop-list", launched().link.toString())
    }

    @Test
    fun aScheduledRideMustStartWithinTheServiceHoursAndItsMinimumNotice() {
        signIn()
        Bindings.di.direct.instance<UserServicesRepository>().selectUserService("scheduled")
        val presenter = openForm("stop-1", "stop-3")
        idleUntil { call("showRidePlan") != null }

        // The service opens 8-14 and 16-20, never at half past eleven at night.
        presenter.onBookNowPressed(1, 23, 30, false)
        // The error is reported with no arguments.
        idleUntil { call("showSchedulingError") != null }
        assertEquals(emptyList<Any?>(), call("showSchedulingError"))

        // Midnight today is always earlier than the service's 30 minutes' notice.
        presenter.onTimeUpdated(0, 0)
        idleUntil { call("showWaitTime") != null }
        // The wait time arrives as the string 30, the service's notice in minutes.
        assertEquals(listOf("30"), call("showWaitTime"))
    }
}
