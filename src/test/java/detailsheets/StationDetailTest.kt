/*
 * Robolectric tests that host StationDetailFragment in a plain AppCompatActivity and select
 * stations by pushing main states through UpdateMainStateUseCase, as the map would. Setup signs
 * in, turns isVelvaToEnabled off and selects the "scheduled" service; the flags captured when the
 * test object is built are restored after each test. tapProceed lets two seconds of looper time
 * pass before clicking the proceed button. Outcomes are read from the deep-link host of the next
 * started activity or from the sheet's notice.
 */
package detailsheets

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.config.FeatureFlags
import app.mainstate.BookingDatesRepository
import app.mainstate2.UpdateMainStateUseCase
import app.mobility.booking.BookingDates
import app.mobility.booking.BookingState
import app.mobility.booking.StationType
import app.session.UserServicesRepository
import app.storage2.SessionStorage
import appstate.Bindings
import booking.lifecycle.Session
import com.google.android.material.bottomsheet.BottomSheetBehavior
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
import stations.ui.StationDetailFragment
import testing.idleUntil

/**
 * The station that the map selects is shown on its sheet, and its proceed step asks the backend for availability
 * once the user is signed in and has a booking window.
 */
@RunWith(RobolectricTestRunner::class)
class StationDetailTest {
    /**
     * JUnit builds a new instance for each test, so this holds the flags from before setup changes
     * them.
     */
    private val flags = FeatureFlags.instance

    @Before
    fun signInToTheScheduledService() {
        Session.signIn()
        FeatureFlags.instance = FeatureFlags(isVelvaToEnabled = false)
        Bindings.di.direct.instance<UserServicesRepository>().selectUserService("scheduled")
    }

    @After
    fun restoreTheFlavour() {
        FeatureFlags.instance = flags
    }

    /** The map's tap on a station option: the home leaves a finished trip for Idle first. */
    private fun select(optionId: String, type: StationType) = Bindings.di.direct.instance<UpdateMainStateUseCase>().run {
        invoke(BookingState.Idle)
        // The option id without its "options-" prefix is the station id, so "options-st-1" selects
        // "st-1"; the coordinates are fixed.
        invoke(BookingState.StationOptionsDetail(optionId, type, optionId.removePrefix("options-"), 41.38, 2.17))
    }

    private fun AppCompatActivity.tapProceed() {
        // Runs the main looper's work that is due within two seconds, so delayed work that the
        // fragment has posted happens before the click.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        requireViewById<Button>(R.id.stationProceed).performClick()
    }

    @Test
    fun theSelectedStationIsShownAndItsAvailabilityAnswerDecidesTheNextStep() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, StationDetailFragment.create { _, _ -> }).commitNow()
        val sheet = BottomSheetBehavior.from(activity.requireViewById<View>(R.id.stationSheet))
        val name = activity.requireViewById<TextView>(R.id.stationName)

        select("options-st-1", StationType.CAR)
        // Waits for both the name and the expanded sheet, since each is updated asynchronously
        // after the state change.
        idleUntil { name.text == "Plaça Central" && sheet.state == BottomSheetBehavior.STATE_EXPANDED }
        assertEquals("Plaça Central", name.text)
        assertEquals("4 of 10 places taken", activity.requireViewById<TextView>(R.id.stationVehicles).text)
        assertEquals("Check availability", activity.requireViewById<Button>(R.id.stationProceed).text)

        // The station's cars are free over the service's default dates: the booking preferences open for it.
        activity.tapProceed()
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val preferences = shadowOf(activity).nextStartedActivity.data!!
        assertEquals("booking-preferences", preferences.host)
        // The preferences link carries the bare station id, without the option prefix.
        assertEquals("st-1", preferences.getQueryParameter("stationId"))

        // A station with no vehicle to book gets the notice instead.
        select("options-st-3", StationType.MOTORCYCLE)
        // The same fragment and views show the next station, so the earlier references still
        // apply.
        idleUntil { name.text == "Àrea del Port" }
        activity.tapProceed()
        val notice = activity.requireViewById<TextView>(R.id.stationNotice)
        idleUntil { notice.visibility == View.VISIBLE }
        assertEquals(activity.getString(R.string.station_detail_no_availability), notice.text)
        // Null: showing the notice started no activity.
        assertEquals(null, shadowOf(activity).peekNextStartedActivity())
    }

    @Test
    fun aSignedOutUserSignsInFirstAndAnEmptyWindowAsksForDates() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, StationDetailFragment.create { _, _ -> }).commitNow()
        select("options-st-1", StationType.CAR)
        idleUntil { activity.requireViewById<TextView>(R.id.stationName).text == "Plaça Central" }

        val session = Bindings.di.direct.instance<SessionStorage>()
        val refreshToken = session.getRefreshToken()
        // With the refresh token cleared the user counts as signed out, so proceeding opens the
        // sign-in chooser.
        session.setRefreshToken(null)
        activity.tapProceed()
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals("sign-in-chooser", shadowOf(activity).nextStartedActivity.data?.host)

        session.setRefreshToken(refreshToken)
        val now = System.currentTimeMillis()
        // A window whose start equals its end is empty, so proceeding opens the dates selector
        // instead of checking availability.
        Bindings.di.direct.instance<BookingDatesRepository>().updateBookingDates(BookingDates(now, now))
        activity.tapProceed()
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals("booking-dates-selector", shadowOf(activity).nextStartedActivity.data?.host)
    }
}
