package logbook

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import app.mainstate.BookingDatesRepository
import app.mainstate2.UpdateMainStateUseCase
import app.mobility.booking.BookingState
import app.mobility.booking.StationType
import app.session.UserServicesRepository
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
import seat.code.galnotec.logbook.ui.view.LogbookActivity
import testing.idleUntil
import java.time.Duration

/** J28: the trip details that a service asks for go with the booking of the selected station to create booking. */
@RunWith(RobolectricTestRunner::class)
class LogbookTest {
    private fun select(stationId: String?) = Bindings.di.direct.instance<UpdateMainStateUseCase>().run {
        invoke(BookingState.Idle)
        if (stationId != null) invoke(BookingState.StationOptionsDetail("options-$stationId", StationType.CAR, stationId, 41.38, 2.17))
    }

    private fun open(service: String): AppCompatActivity {
        Session.signIn()
        Bindings.di.direct.instance<UserServicesRepository>().selectUserService(service)
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("mobility://logbook"))
        assertEquals(LogbookActivity::class.java.name, RuntimeEnvironment.getApplication().packageManager.resolveActivity(link, 0)?.activityInfo?.name)
        return Robolectric.buildActivity(LogbookActivity::class.java, link).setup().get()
    }

    /** A tap past the screen's one-second guard against double taps. */
    private fun AppCompatActivity.tap(id: Int) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        requireViewById<View>(id).performClick()
    }

    private fun AppCompatActivity.fillIn(keys: Boolean) {
        val confirm = requireViewById<Button>(R.id.confirm_button)
        idleUntil { !confirm.isEnabled }
        assertFalse(confirm.isEnabled)
        requireViewById<EditText>(R.id.destination_view).setText("Martorell")
        requireViewById<EditText>(R.id.reason_view).setText("Supplier audit")
        idleUntil { true }
        assertFalse("a field is still empty", confirm.isEnabled)
        requireViewById<EditText>(R.id.visited_partner_view).setText("Gestamp")
        if (keys) tap(R.id.physical_key_check)
        idleUntil { confirm.isEnabled }
        tap(R.id.confirm_button)
    }

    @Test
    fun aServiceBookedAheadBooksTheStationOverItsWindowWithTheDetails() {
        val logbook = open("scheduled")
        select("st-1")

        logbook.fillIn(keys = true)
        idleUntil { shadowOf(logbook).peekNextStartedActivity() != null }
        val booking = shadowOf(logbook).nextStartedActivity.data!!
        val dates = Bindings.di.direct.instance<BookingDatesRepository>().stateFlow.value
        assertEquals("create-booking", booking.host)
        assertEquals(
            listOf("st-1", "CAR", "Martorell", "Supplier audit", "Gestamp", "${dates.startDateInMillis}", "${dates.endDateInMillis}", "true"),
            listOf("stationId", "stationType", "destination", "reason", "visitedPartner", "reservationStart", "reservationEnd", "physicalKeysRequested")
                .map { booking.getQueryParameter(it) },
        )
        assertTrue(logbook.isFinishing)
    }

    @Test
    fun aServiceBookedNowBooksWithoutAWindowAndNothingOpensWithoutAStation() {
        val logbook = open("sharing")
        select(null)
        logbook.fillIn(keys = false)
        val settled = System.currentTimeMillis() + 500
        idleUntil { System.currentTimeMillis() > settled }
        assertNull("no station is selected", shadowOf(logbook).peekNextStartedActivity())
        assertFalse(logbook.isFinishing)

        select("st-2")
        logbook.tap(R.id.confirm_button)
        idleUntil { shadowOf(logbook).peekNextStartedActivity() != null }
        val booking = shadowOf(logbook).nextStartedActivity.data!!
        assertEquals(listOf("create-booking", "st-2", "false", null), listOf(booking.host, booking.getQueryParameter("stationId"),
            booking.getQueryParameter("physicalKeysRequested"), booking.getQueryParameter("reservationStart")))

        // The toolbar closes the form.
        val closing = open("sharing")
        closing.tap(R.id.toolbar)
        idleUntil { closing.isFinishing }
        assertTrue(closing.isFinishing)
    }
}
