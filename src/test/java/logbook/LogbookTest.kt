/*
 * Covers the logbook form on three paths. First, the station detail must send a business user to
 * it when both cars at the station are held over the requested window. Second, a filled form must
 * start a create-booking link carrying the selected station, the trip details and, for a service
 * booked ahead, the window from BookingDatesRepository. Third, for a service booked now, nothing
 * may start while no station is selected. The helpers depend on call order: a user signs in and
 * chooses a service before the form opens, the main state is reset to Idle before a station is
 * selected, and each tap first advances the main looper's clock.
 */
package logbook

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.mainstate.BookingDatesRepository
import app.mainstate2.UpdateMainStateUseCase
import app.config.FeatureFlags
import app.mobility.booking.BookingDates
import app.mobility.booking.BookingState
import app.mobility.booking.StationType
import app.session.UserServicesRepository
import app.storage2.SessionStorage
import appstate.Bindings
import booking.lifecycle.Session
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import seat.code.emobility.R
import seat.code.emobility.api.booking.model.CreateBookingApiModel
import stations.ui.StationDetailFragment
import seat.code.galnotec.logbook.ui.view.LogbookActivity
import testing.idleUntil
import java.time.Duration

/**
 * A service that asks for the trip's details gets them from the station detail before a booking, and they go with
 * the booking of the selected station to create booking.
 */
@RunWith(RobolectricTestRunner::class)
class LogbookTest {
    /**
     * Resets to Idle first so the detail move is accepted from any state; passing null stops at
     * Idle, leaving no station selected.
     */
    private fun select(stationId: String?) = Bindings.di.direct.instance<UpdateMainStateUseCase>().run {
        invoke(BookingState.Idle)
        if (stationId != null) invoke(BookingState.StationOptionsDetail("options-$stationId", StationType.CAR, stationId, 41.38, 2.17))
    }

    private fun signInTo(service: String) {
        Session.signIn()
        // The selected service decides the flow in these tests: business books a window ahead, and
        // sharing books now, without a window.
        Bindings.di.direct.instance<UserServicesRepository>().selectUserService(service)
    }

    private fun open(service: String): AppCompatActivity {
        signInTo(service)
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("mobility://logbook"))
        // This link has no package restriction, so the check only requires the manifest to map it
        // to LogbookActivity.
        assertEquals(LogbookActivity::class.java.name, RuntimeEnvironment.getApplication().packageManager.resolveActivity(link, 0)?.activityInfo?.name)
        return Robolectric.buildActivity(LogbookActivity::class.java, link).setup().get()
    }

    /** A tap past the screen's one-second guard against double taps. */
    private fun AppCompatActivity.tap(id: Int) {
        // Advancing the main looper's clock by two seconds lets each of several taps in one test
        // count.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        requireViewById<View>(id).performClick()
    }

    private fun AppCompatActivity.fillIn(keys: Boolean) {
        val confirm = requireViewById<Button>(R.id.confirm_button)
        // With every field empty, confirm starts disabled.
        idleUntil { !confirm.isEnabled }
        assertFalse(confirm.isEnabled)
        requireViewById<EditText>(R.id.destination_view).setText("Martorell")
        requireViewById<EditText>(R.id.reason_view).setText("Supplier audit")
        // Lets the text changes run before checking that filling two of the three fields still
        // keeps confirm disabled.
        idleUntil { true }
        assertFalse("a field is still empty", confirm.isEnabled)
        requireViewById<EditText>(R.id.visited_partner_view).setText("Gestamp")
        // The key checkbox is optional; confirm enables with the three text fields alone.
        if (keys) tap(R.id.physical_key_check)
        idleUntil { confirm.isEnabled }
        tap(R.id.confirm_button)
    }

    @Test
    fun theStationDetailAsksForTheTripDetailsWhenNothingIsFreeOverTheWindow() {
        // Two other users hold the station's two cars over a window three days ahead.
        val start = System.currentTimeMillis() + 3 * 24 * 3_600_000L
        // Each holder's access token is read from this storage right after its booking, so the
        // booking can be cancelled at the end.
        val session = Bindings.di.direct.instance<SessionStorage>()
        val holders = listOf("car-1", "car-2").map { car ->
            Session.signIn()
            // Books two hours (7_200_000 ms) starting 72 hours ahead (3 × 24 × 3_600_000 ms), at
            // station st-1.
            Session.api.createBooking(CreateBookingApiModel(vehicleId = car, vehicleType = "car", stationId = "st-1", reservationStart = start, reservationEnd = start + 7_200_000))
            session.getAccessToken()
        }
        val flags = FeatureFlags.instance
        // The previous flags are kept in flags and put back once the link has started, before the
        // assertion that could fail.
        FeatureFlags.instance = FeatureFlags(isVelvaToEnabled = false)
        signInTo("business")
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The fragment's callback is not needed here, so it is left empty.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, StationDetailFragment.create { _, _ -> }).commitNow()
        select("st-1")
        // A one-hour window from start falls inside the two hours during which both cars are held.
        Bindings.di.direct.instance<BookingDatesRepository>().updateBookingDates(BookingDates(start, start + 3_600_000))
        idleUntil { activity.requireViewById<TextView>(R.id.stationName).text == "Plaça Central" }

        // Proceeding on a window where every car is held opens the logbook link instead of
        // booking.
        activity.tap(R.id.stationProceed)
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        FeatureFlags.instance = flags
        assertEquals("mobility://logbook", shadowOf(activity).nextStartedActivity.dataString)
        // The cars are freed for the other tests.
        holders.forEach { token -> session.setAccessToken(token); Session.api.cancel(Session.api.getCurrentBooking().id) }
    }

    @Test
    fun aServiceBookedAheadBooksTheStationOverItsWindowWithTheDetails() {
        // business is the service booked ahead, so the link must carry a window.
        val logbook = open("business")
        select("st-1")

        logbook.fillIn(keys = true)
        idleUntil { shadowOf(logbook).peekNextStartedActivity() != null }
        val booking = shadowOf(logbook).nextStartedActivity.data!!
        // Whatever window the repository holds at this point is the one the link must carry.
        val dates = Bindings.di.direct.instance<BookingDatesRepository>().stateFlow.value
        assertEquals("create-booking", booking.host)
        // Values pair with the keys by position; physicalKeysRequested is "true" because fillIn
        // ticked the checkbox.
        assertEquals(
            listOf("st-1", "CAR", "Martorell", "Supplier audit", "Gestamp", "${dates.startDateInMillis}", "${dates.endDateInMillis}", "true"),
            listOf("stationId", "stationType", "destination", "reason", "visitedPartner", "reservationStart", "reservationEnd", "physicalKeysRequested")
                .map { booking.getQueryParameter(it) },
        )
        assertTrue(logbook.isFinishing)
    }

    @Test
    fun aServiceBookedNowBooksWithoutAWindowAndNothingOpensWithoutAStation() {
        // sharing books now, so no reservation window is expected.
        val logbook = open("sharing")
        select(null)
        logbook.fillIn(keys = false)
        // Nothing is expected to start, so the test waits half a second of wall time rather than
        // on a condition.
        val settled = System.currentTimeMillis() + 500
        idleUntil { System.currentTimeMillis() > settled }
        assertNull("no station is selected", shadowOf(logbook).peekNextStartedActivity())
        assertFalse(logbook.isFinishing)

        // Selecting a station afterwards is enough, because the filled form confirms again without
        // being filled in a second time.
        select("st-2")
        logbook.tap(R.id.confirm_button)
        idleUntil { shadowOf(logbook).peekNextStartedActivity() != null }
        val booking = shadowOf(logbook).nextStartedActivity.data!!
        // reservationStart is absent for a booking made now, and keys were not requested.
        assertEquals(listOf("create-booking", "st-2", "false", null), listOf(booking.host, booking.getQueryParameter("stationId"),
            booking.getQueryParameter("physicalKeysRequested"), booking.getQueryParameter("reservationStart")))

        // The toolbar closes the form.
        val closing = open("sharing")
        // A tap on the toolbar must finish the activity.
        closing.tap(R.id.toolbar)
        idleUntil { closing.isFinishing }
        assertTrue(closing.isFinishing)
    }
}
