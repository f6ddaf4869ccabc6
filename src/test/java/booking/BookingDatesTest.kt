package booking

import android.app.Activity
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.mainstate.BookingDatesRepository
import app.navigation.Screen
import app.navigation.bookingDates
import app.notice.NoticeFragment
import app.session.UserServicesRepository
import appstate.Bindings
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
import seat.code.galnotec.booking.dates.selector.view.BookingDatesSelectorActivity
import testing.Backend
import testing.idleUntil

/** J14: the dates selector starts from the selected service's default dates and stores only dates its rules allow. */
@RunWith(RobolectricTestRunner::class)
class BookingDatesTest {
    private val dates get() = Bindings.di.direct.instance<BookingDatesRepository>()
    private val formatter = DateFormatter()

    @Before
    fun selectTheScheduledService() {
        System.setProperty("mobility.apiBaseUrl", Backend.url)
        Bindings.di.direct.instance<UserServicesRepository>().selectUserService("scheduled")
    }

    private fun openSelector(): FragmentActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val navigate: (Context?, (String) -> Screen) -> Unit = Bindings.di.direct.instance()
        navigate(host, bookingDates)
        return Robolectric.buildActivity(BookingDatesSelectorActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
    }

    private fun FragmentActivity.field(id: Int) = requireViewById<EditText>(id).text.toString()

    private fun FragmentActivity.tap(id: Int) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        requireViewById<TextView>(id).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    /** Picks [millis]'s hour and minute in the time picker that the field opens; gives the calendar the screen now holds. */
    private fun FragmentActivity.pickTime(id: Int, millis: Long): Calendar {
        val time = Calendar.getInstance().apply { timeInMillis = millis }
        tap(id)
        (ShadowDialog.getLatestDialog() as TimePickerDialog).apply {
            updateTime(time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE))
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        return time
    }

    @Test
    fun theServiceDefaultsAreShownAndAValidChoiceIsStored() {
        idleUntil { dates.stateFlow.value.startDateInMillis > System.currentTimeMillis() }
        val defaults = dates.stateFlow.value
        // 30 minutes ahead, one hour long (within the service's four hours).
        val ahead = defaults.startDateInMillis - System.currentTimeMillis()
        assertTrue(ahead in 29 * 60_000L..30 * 60_000L)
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
        activity.tap(R.id.end_booking_date)
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply {
            updateDate(later.get(Calendar.YEAR), later.get(Calendar.MONTH), later.get(Calendar.DAY_OF_MONTH))
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        activity.pickTime(R.id.end_booking_time, later.timeInMillis)
        activity.tap(R.id.check_availability_button)
        idleUntil { notice() == "The trip is too long" }
        assertEquals("The trip is too long", notice())
        assertEquals(defaults, dates.stateFlow.value)
    }
}
