/*
 * Drives the booking dates selector under Robolectric against the test backend, with the scheduled
 * service selected. Each test waits until BookingDatesRepository holds future defaults. It then
 * opens the selector, either through the container's navigate function or through the home
 * screen's widget, and sets dates and times by tapping fields and confirming the platform picker
 * dialogs. The check availability button either finishes the selector and stores the dates, or
 * shows a NoticeFragment whose title the tests read. Expected texts come from the tests' own
 * DateFormatter.
 */
package booking

import android.app.Activity
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.mainstate.BookingDatesRepository
import app.mobility.booking.BookingDates
import app.navigation.Screen
import app.navigation.bookingDates
import app.notice.NoticeFragment
import app.session.UserServicesRepository
import appstate.Bindings
import booking.lifecycle.Session
import formatting.DateFormatter
import java.util.Calendar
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
import org.robolectric.shadows.ShadowDialog
import seat.code.emobility.R
import seat.code.emobility.root.view.MainServiceActivity
import seat.code.galnotec.booking.dates.selector.view.BookingDatesSelectorActivity
import testing.Backend
import testing.idleUntil

/** The dates selector starts from the selected service's default dates and stores only dates its rules allow. */
@RunWith(RobolectricTestRunner::class)
class BookingDatesTest {
    /**
     * Looked up from the container on each access.
     */
    private val dates get() = Bindings.di.direct.instance<BookingDatesRepository>()
    private val formatter = DateFormatter()

    @Before
    fun selectTheScheduledService() {
        System.setProperty("mobility.apiBaseUrl", Backend.url)
        Bindings.di.direct.instance<UserServicesRepository>().selectUserService("scheduled")
    }

    /**
     * A bare host activity gives navigate a context. The intent it starts is used to build the
     * selector.
     */
    private fun openSelector(): FragmentActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val navigate: (Context?, (String) -> Screen) -> Unit = Bindings.di.direct.instance()
        navigate(host, bookingDates)
        return Robolectric.buildActivity(BookingDatesSelectorActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
    }

    private fun FragmentActivity.field(id: Int) = requireViewById<EditText>(id).text.toString()

    /**
     * Before the click, lets any posted or delayed work of up to two seconds run on the main
     * looper. After the click, drains what it queued.
     */
    private fun FragmentActivity.tap(id: Int) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        requireViewById<View>(id).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    /** Picks [millis]'s hour and minute in the time picker that the field opens; gives the calendar the screen now holds. */
    private fun FragmentActivity.pickTime(id: Int, millis: Long): Calendar {
        // A Calendar in the default zone, so the hour and minute taken from it are local.
        val time = Calendar.getInstance().apply { timeInMillis = millis }
        tap(id)
        (ShadowDialog.getLatestDialog() as TimePickerDialog).apply {
            // The positive button applies the picked time to the field.
            updateTime(time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE))
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        // Returns the calendar built from [millis], which the caller compares with what gets
        // stored.
        return time
    }

    /** Picks [millis]'s day in the date picker that the field opens. */
    private fun FragmentActivity.pickDate(id: Int, millis: Long) {
        val day = Calendar.getInstance().apply { timeInMillis = millis }
        tap(id)
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply {
            // Calendar.MONTH is zero-based, which is what DatePickerDialog.updateDate takes.
            updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH))
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
    }

    @Test
    fun theServiceDefaultsAreShownAndAValidChoiceIsStored() {
        // Waits for the defaults to be in the future before reading them.
        idleUntil { dates.stateFlow.value.startDateInMillis > System.currentTimeMillis() }
        val defaults = dates.stateFlow.value
        // 30 minutes ahead, one hour long (within the service's four hours).
        val ahead = defaults.startDateInMillis - System.currentTimeMillis()
        // The start is 30 minutes from when the defaults were set, minus the time since then, so
        // it lies between 29 and 30 minutes ahead.
        assertTrue(ahead in 29 * 60_000L..30 * 60_000L)
        // 3_600_000 ms is one hour.
        assertEquals(3_600_000L, defaults.endDateInMillis - defaults.startDateInMillis)

        val activity = openSelector()
        idleUntil { activity.field(R.id.start_booking_date).isNotEmpty() }
        assertEquals(formatter.formatDate(defaults.startDate), activity.field(R.id.start_booking_date))
        assertEquals(formatter.formatTime(defaults.startDate), activity.field(R.id.start_booking_time))
        assertEquals(formatter.formatTime(defaults.endDate), activity.field(R.id.end_booking_time))

        // An hour later, two hours long.
        val start = activity.pickTime(R.id.start_booking_time, defaults.startDateInMillis + 3_600_000)
        val end = activity.pickTime(R.id.end_booking_time, defaults.endDateInMillis + 2 * 3_600_000)
        assertEquals(formatter.formatTime(end.time), activity.field(R.id.end_booking_time))
        // Valid dates finish the selector, and the repository holds exactly the picked start and
        // end.
        activity.tap(R.id.check_availability_button)
        idleUntil { activity.isFinishing }
        assertTrue(activity.isFinishing)
        assertEquals(start.timeInMillis, dates.stateFlow.value.startDateInMillis)
        assertEquals(end.timeInMillis, dates.stateFlow.value.endDateInMillis)
    }

    @Test
    fun datesAgainstTheRulesAreRefused() {
        idleUntil { dates.stateFlow.value.startDateInMillis > System.currentTimeMillis() }
        val defaults = dates.stateFlow.value
        val activity = openSelector()
        idleUntil { activity.field(R.id.start_booking_date).isNotEmpty() }
        // Searches every fragment's child fragments for the latest NoticeFragment and reads its
        // title. The result is null until a notice shows.
        fun notice(): String? = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<NoticeFragment>().lastOrNull()?.view?.requireViewById<TextView>(R.id.title)?.text?.toString()

        // The default start is the earliest the service allows; a moment later it is too soon.
        activity.tap(R.id.check_availability_button)
        idleUntil { notice() != null }
        assertEquals("Too soon", notice())

        // An end before the start.
        activity.pickTime(R.id.end_booking_time, defaults.startDateInMillis - 60_000)
        activity.tap(R.id.check_availability_button)
        idleUntil { notice() == "The trip ends before it starts" }
        assertEquals("The trip ends before it starts", notice())

        // Five hours long, an hour from the earliest start: over the service's four.
        val start = activity.pickTime(R.id.start_booking_time, defaults.startDateInMillis + 3_600_000)
        val later = Calendar.getInstance().apply { timeInMillis = start.timeInMillis; add(Calendar.HOUR_OF_DAY, 5) }
        activity.pickDate(R.id.end_booking_date, later.timeInMillis)
        activity.pickTime(R.id.end_booking_time, later.timeInMillis)
        activity.tap(R.id.check_availability_button)
        idleUntil { notice() == "The trip is too long" }
        assertEquals("The trip is too long", notice())
        // After every refusal the repository still holds the defaults.
        assertEquals(defaults, dates.stateFlow.value)
    }

    @Test
    fun theMapsWidgetShowsTheDatesAndOpensTheSelector() {
        Session.signIn()
        idleUntil { dates.stateFlow.value.startDateInMillis > System.currentTimeMillis() }
        val home = Robolectric.buildActivity(MainServiceActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("mobility://main"))).setup().get()
        // The widget's four texts, in order: start date, start time, end date, end time.
        fun widget() = listOf(R.id.tripStartDate, R.id.tripStartTime, R.id.tripEndDate, R.id.tripEndTime).map { home.requireViewById<TextView>(it).text.toString() }
        fun shown(it: BookingDates) = listOf(formatter.formatDate(it.startDate), formatter.formatTime(it.startDate), formatter.formatDate(it.endDate), formatter.formatTime(it.endDate))
        // The scheduled service's default dates.
        idleUntil { home.requireViewById<View>(R.id.tripDatesWidgetPlaceHolder).visibility == View.VISIBLE && widget() == shown(dates.stateFlow.value) }
        assertEquals(shown(dates.stateFlow.value), widget())

        // A tap opens the selector; the next day at 23:00 to the day after at 01:00 is what the widget then shows.
        home.tap(R.id.tripDatesWidgetPlaceHolder)
        val selector = Robolectric.buildActivity(BookingDatesSelectorActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        idleUntil { selector.field(R.id.start_booking_date).isNotEmpty() }
        // The next day at 23:00 from the repository's start, with the end two hours later at 01:00
        // the day after. The trip crosses midnight, so both dates are picked as well as both
        // times.
        val start = Calendar.getInstance().apply { timeInMillis = dates.stateFlow.value.startDateInMillis; add(Calendar.DAY_OF_MONTH, 1); set(Calendar.HOUR_OF_DAY, 23); set(Calendar.MINUTE, 0) }
        val end = (start.clone() as Calendar).apply { add(Calendar.HOUR_OF_DAY, 2) }
        selector.pickDate(R.id.start_booking_date, start.timeInMillis)
        selector.pickTime(R.id.start_booking_time, start.timeInMillis)
        selector.pickDate(R.id.end_booking_date, end.timeInMillis)
        selector.pickTime(R.id.end_booking_time, end.timeInMillis)
        selector.tap(R.id.check_availability_button)
        val chosen = shown(BookingDates(start.timeInMillis, end.timeInMillis))
        // Once the selector stores the dates, the widget shows them.
        idleUntil { widget() == chosen }
        assertEquals(chosen, widget())
    }
}
