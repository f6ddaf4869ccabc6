package onboarding

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import app.config.FeatureFlags
import app.mainstate2.UpdateMainStateUseCase
import app.mobility.booking.BookingState
import app.mobility.booking.VehicleType
import app.navigation.BookingRoutes2
import app.navigation.Screen
import app.navigation.di.DependencyContainer
import app.navigation.requisite.ScheduledOnboardingRequisite
import appstate.Bindings
import booking.lifecycle.Session
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import seat.code.emobility.R
import seat.code.emobility.api.booking.model.CreateBookingApiModel
import testing.idleUntil
import trip.endOpenBookings

/**
 * The trip onboarding: with the onboarding on, the start of a reserved vehicle's trip first asks for its
 * onboarding, whose entry shows the vehicle's pages; next on the last page leads on to the home, and close skips the
 * onboarding, which is kept for the vehicle.
 */
@RunWith(RobolectricTestRunner::class)
class TripOnboardingTest {
    @Before
    fun signIn() {
        Session.signIn()
        FeatureFlags.instance = FeatureFlags(tripOnboarding = true, isCarOnboardingEnabled = true, isBicycleEnabled = true)
    }

    @After
    fun reset() {
        FeatureFlags.instance = FeatureFlags()
        endOpenBookings()
    }

    private fun reserve(vehicleId: String, type: VehicleType) {
        Session.api.createBooking(CreateBookingApiModel(vehicleId = vehicleId, vehicleType = type.name.lowercase(), stationId = "1",
            reservationStart = System.currentTimeMillis(), reservationEnd = System.currentTimeMillis() + 3_600_000))
        val id = Session.api.getCurrentBooking().id
        Bindings.di.direct.instance<UpdateMainStateUseCase>()(BookingState.ReservationReady(id, vehicleId, type, 0L, "R", null, null, null))
    }

    /** The start's onboarding requisite, as the routes' container builds it. */
    private fun onboardingRequisite() = DependencyContainer.di.direct.instance<ScheduledOnboardingRequisite>()

    /** Starts the trip through the app's navigator: the start's onboarding requisite, which the vehicle doesn't pass yet, opens its entry. */
    private fun openTheStartsOnboarding(): FragmentActivity {
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        Bindings.di.direct.instance<(Context?, (String) -> Screen) -> Unit>()(host, BookingRoutes2.requisiteFlowFor)
        val intent = shadowOf(host).nextStartedActivity
        assertEquals("trip-onboarding-from-requisite", intent.data!!.host)
        val target = host.packageManager.resolveActivity(intent, 0)!!.activityInfo.name
        @Suppress("UNCHECKED_CAST")
        val activity = Robolectric.buildActivity(Class.forName(target) as Class<FragmentActivity>, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        return activity
    }

    private fun FragmentActivity.shownTitle() =
        supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.mapNotNull { it.view?.findViewById<TextView>(R.id.checkTitle) }
            .firstOrNull { it.isShown }?.text?.toString()

    @Test
    fun theStartShowsTheOnboardingWhoseLastPageLeadsOnToTheHome() {
        reserve("bike-10", VehicleType.BICYCLE)
        val onboarding = openTheStartsOnboarding()
        val pager = onboarding.requireViewById<ViewPager2>(R.id.viewPager)
        val next = onboarding.requireViewById<View>(R.id.actionButton)
        idleUntil { onboarding.shownTitle() != null }
        // The next button follows the page after a short delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals("Find your bike" to 3, onboarding.shownTitle() to pager.adapter!!.itemCount)
        assertEquals(false, next.isEnabled)

        pager.currentItem = 2
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(true, next.isEnabled)
        next.performClick()
        assertEquals("main", shadowOf(onboarding).nextStartedActivity.data!!.host)
        assertEquals(true, onboarding.isFinishing)
    }

    @Test
    fun closeSkipsTheOnboardingSoTheStartGoesOnAndAModelWithoutPagesShowsNone() {
        reserve("bike-10", VehicleType.BICYCLE)
        val onboarding = openTheStartsOnboarding()
        onboarding.requireViewById<View>(R.id.closeButton).performClick()
        idleUntil { onboarding.isFinishing }
        // The start's onboarding requisite now lets the start go on.
        assertEquals(true, runBlocking { onboardingRequisite().refreshSession() })
        endOpenBookings()

        // The motorcycles' pages are per model, and the booking names none.
        FeatureFlags.instance = FeatureFlags(tripOnboarding = true, isCarOnboardingEnabled = true, isMotorcycleEnabled = true)
        reserve("moto-10", VehicleType.MOTORCYCLE)
        val motorcycle = Robolectric.buildActivity(
            code.seat.galnotec.triponboarding.view.TripOnboardingActivity::class.java,
            Intent(Intent.ACTION_VIEW, android.net.Uri.parse("mobility://trip-onboarding")),
        ).setup().get()
        idleUntil { motorcycle.isFinishing }
        assertEquals(true, motorcycle.isFinishing)
    }
}
