/*
 * Drives the station booking preferences screen under Robolectric against the backend that Session
 * and Backend reach. Each test signs in, sets the main state to a station's options and follows
 * the app's navigator to a booking-preferences link, from which it builds
 * BookingPreferencesActivity. The shown helper forces a layout of a list so that its rows exist as
 * TextViews to read and tap. checkAvailability waits out the button's tap delay, stores the
 * booking window in BookingDatesRepository and captures the next started intent, whose host names
 * the route the screen chose. After each test, current bookings are cancelled one by one so the
 * next test starts without one.
 */
package preferences

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.mainstate.BookingDatesRepository
import app.mobility.booking.BookingDates
import app.mobility.booking.StationType
import app.navigation.BookingPreferencesRoutes
import app.navigation.Screen
import app.notice.NoticeFragment
import auth.usecase.ServiceListUseCase
import app.mainstate2.UpdateMainStateUseCase
import app.mobility.booking.BookingState
import appstate.Bindings
import booking.lifecycle.Session
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.TemporalAdjusters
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
import seat.code.emobility.R
import seat.code.emobility.createbooking.view.CreateBookingActivity
import seat.code.galnotec.booking.preferences.view.BookingPreferencesActivity
import testing.Backend
import testing.idleUntil

/** The engine types and models of a station to choose from before its booking. */
@RunWith(RobolectricTestRunner::class)
class BookingPreferencesTest {
    /**
     * Next Monday at 10:00 in the device's zone, as epoch milliseconds. TemporalAdjusters.next
     * returns a date strictly after today, so on a Monday it gives the following week's Monday,
     * and the window is in the future.
     */
    private val start = LocalDate.now().with(TemporalAdjusters.next(DayOfWeek.MONDAY)).atTime(10, 0)
        .atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()

    @Before
    fun signInAndChooseTheDates() {
        Session.signIn()
        // Blocks until ServiceListUseCase has published a service list after sign-in, so no test
        // opens a screen before it.
        idleUntil { Bindings.di.direct.instance<ServiceListUseCase>().services.value != null }
    }

    @After
    fun cancelOpenBookings() {
        // runCatching turns a failing getCurrentBooking into null, which ends the loop. The loop
        // also ends if cancel returns null, and the body is only Unit because all the work happens
        // in the condition.
        while (runCatching { Session.api.getCurrentBooking() }.getOrNull()?.let { Session.api.cancel(it.id) } != null) Unit
    }

    /**
     * Replaces the repository's dates with start to end. An end equal to start gives an empty
     * window, which the last check of the second test uses to reach the dates selector.
     */
    private fun choose(end: Long) = Bindings.di.direct.instance<BookingDatesRepository>().updateBookingDates(BookingDates(start, end))

    /** The station's preferences, opened by the app's own route as the station sheet opens them. */
    private fun open(stationId: String, type: StationType): Activity {
        // The station's sheet shows it: the booking route's onboarding requisite reads the station's vehicle type.
        Bindings.di.direct.instance<UpdateMainStateUseCase>().let { it(BookingState.Idle); it(BookingState.StationOptionsDetail("options-$stationId", type, stationId, 41.387, 2.17)) }
        // A bare Activity hosts the navigation, so the link it starts can be read back from its
        // shadow instead of being followed.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The navigator is resolved from the DI container by its function type: it takes a context
        // and a factory from a string to a Screen.
        val navigate: (Context?, (String) -> Screen) -> Unit = Bindings.di.direct.instance()
        navigate(host, BookingPreferencesRoutes.bookingPreferencesRouteFactory(stationId, type))
        val link = shadowOf(host).nextStartedActivity
        assertEquals("booking-preferences", link.data!!.host)
        // The captured link is passed unchanged to the preferences activity, so the screen reads
        // the station and type from the same intent the navigator built.
        return Robolectric.buildActivity(BookingPreferencesActivity::class.java, link).setup().get()
    }

    /**
     * Measures the list at an exact 2000-pixel width with unbounded height, then lays it out at
     * the measured height, so every row is laid out as a child. Each child is cast to TextView, so
     * a row of any other view type fails the cast.
     */
    private fun Activity.shown(list: Int): List<TextView> {
        val recycler = requireViewById<RecyclerView>(list)
        recycler.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
        recycler.layout(0, 0, 2000, recycler.measuredHeight)
        return (0 until recycler.childCount).map { recycler.getChildAt(it) as TextView }
    }

    /**
     * Clicks the first row whose text equals the label; first throws when no row matches, which
     * fails the test at that tap.
     */
    private fun List<TextView>.tap(text: String) = first { it.text == text }.performClick()

    /** Taps the check once the user has chosen the booking's window, from [start] to [end]. */
    private fun Activity.checkAvailability(end: Long = start + 2 * 3_600_000): Intent {
        // The button takes no tap within a second of the last one.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        // The service's default dates come first; the user's choice replaces them.
        choose(end)
        // The button is clicked only after the dates are stored, so the screen reads the test's
        // window rather than the service's defaults.
        requireViewById<View>(R.id.checkAvailabilityButton).performClick()
        var next: Intent? = null
        // nextStartedActivity removes the intent from the shadow's queue, so it is kept in next
        // the moment it appears.
        idleUntil { shadowOf(this).nextStartedActivity?.also { next = it } != null }
        return next!!
    }

    @Test
    fun theChosenEngineTypeAndModelGoWithTheStationsBooking() {
        val screen = open("st-1", StationType.CAR)
        // The model group turning visible is taken as the options having loaded.
        idleUntil { screen.requireViewById<View>(R.id.modelGroup).visibility == View.VISIBLE }
        // The order of the rows is part of the check: Electric before Combustion, then Born before
        // Leon.
        assertEquals(listOf("Electric", "Combustion"), screen.shown(R.id.engineTypesRecyclerView).map { it.text.toString() })
        assertEquals(listOf("Born", "Leon"), screen.shown(R.id.modelsRecyclerView).map { it.text.toString() })
        assertEquals("(optional)", screen.requireViewById<TextView>(R.id.modelOptionalLabel).text.toString())

        screen.shown(R.id.engineTypesRecyclerView).tap("Electric")
        screen.shown(R.id.modelsRecyclerView).tap("Born")
        // The list is read again after the taps, and the Born row's selected state shows that the
        // tap took.
        assertTrue(screen.shown(R.id.modelsRecyclerView).first { it.text == "Born" }.isSelected)

        // The station has a car free over the dates: the booking of the station over them is made with the choices.
        val booking = screen.checkAvailability()
        assertEquals("create-booking", booking.data!!.host)
        // The link carries the station and the window's start, in epoch milliseconds, as query
        // parameters.
        assertEquals("st-1", booking.data!!.getQueryParameter("stationId"))
        assertEquals(start.toString(), booking.data!!.getQueryParameter("reservationStart"))
        // Running CreateBookingActivity on the link makes the booking. The wait ends once a
        // current booking exists, and the preferences the backend last received must hold the
        // engine type in upper case and the model as shown.
        Robolectric.buildActivity(CreateBookingActivity::class.java, booking).setup()
        idleUntil { runCatching { Session.api.getCurrentBooking() }.isSuccess }
        assertEquals(listOf(mapOf("name" to "ENGINE_TYPE", "value" to "ELECTRIC"), mapOf("name" to "MODEL", "value" to "Born")),
            Backend.server.lastBookingPreferences())
    }

    @Test
    fun aStationWithNothingToOfferHidesBothListsAndLeadsToItsAgendaAndAnEmptyWindowToTheDates() {
        val screen = open("st-3", StationType.MOTORCYCLE)
        // The options are loaded once the wait indicator, shown as the screen opens, goes.
        val content = screen.requireViewById<android.view.ViewGroup>(android.R.id.content)
        // The loading view is found by its tag under the content root, and its removal is taken as
        // the end of loading.
        idleUntil { content.findViewWithTag<View>("loading") == null }
        // Both groups are GONE, not just empty, when the station offers nothing.
        assertEquals(View.GONE, screen.requireViewById<View>(R.id.engineTypeGroup).visibility)
        assertEquals(View.GONE, screen.requireViewById<View>(R.id.modelGroup).visibility)
        // Nothing to book at the station: its agenda.
        assertEquals("station-agenda", screen.checkAvailability().data!!.host)
        // No window chosen: the dates first.
        assertEquals("booking-dates-selector", screen.checkAvailability(end = start).data!!.host)
    }

    @Test
    fun aTwiceTappedChoiceIsDroppedFromTheBooking() {
        val screen = open("st-1", StationType.CAR)
        idleUntil { screen.requireViewById<View>(R.id.modelGroup).visibility == View.VISIBLE }
        screen.shown(R.id.modelsRecyclerView).tap("Leon")
        // A second tap on the same model clears it, so only the engine type is left to send.
        screen.shown(R.id.modelsRecyclerView).tap("Leon")
        screen.shown(R.id.engineTypesRecyclerView).tap("Combustion")
        assertEquals(false, screen.shown(R.id.modelsRecyclerView).first { it.text == "Leon" }.isSelected)
        Robolectric.buildActivity(CreateBookingActivity::class.java, screen.checkAvailability()).setup()
        // The wait is on the expected preferences list itself, and the assertion repeats it once
        // the wait ends.
        idleUntil { Backend.server.lastBookingPreferences() == listOf(mapOf("name" to "ENGINE_TYPE", "value" to "COMBUSTION")) }
        assertEquals(listOf(mapOf("name" to "ENGINE_TYPE", "value" to "COMBUSTION")), Backend.server.lastBookingPreferences())
    }

    @Test
    fun optionsThatCannotBeLoadedEndInTheNoticeWhoseActionClosesTheScreen() {
        // The station id st-404 leads to the failing load, and the cast to FragmentActivity lets
        // the fragment tree be searched.
        val screen = open("st-404", StationType.CAR) as FragmentActivity
        var notice: NoticeFragment? = null
        idleUntil {
            // Only child fragments of top-level fragments are searched, and the notice counts only
            // once its view exists, because its binding is used next.
            notice = screen.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
                .filterIsInstance<NoticeFragment>().firstOrNull()?.takeIf { it.view != null }
            notice != null
        }
        // The model group stays GONE when loading fails.
        assertEquals(View.GONE, screen.requireViewById<View>(R.id.modelGroup).visibility)
        notice!!.binding.actionButton.performClick()
        idleUntil { screen.isFinishing }
        assertTrue(screen.isFinishing)
    }
}
