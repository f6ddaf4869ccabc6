/*
 * Tests the service-hours screen, opened through the app's navigator and the manifest's resolution
 * of its intent. Before each test the selected user service is saved with a fixed time zone, which
 * the screen both prints and uses to pick today's row. The first test reads the week's labels,
 * hours and typefaces. The second deletes the backend's current hours over HTTP so the screen
 * fails to read them, then puts the saved body back in a finally block.
 */
package menu

import android.app.Activity
import android.content.Context
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentActivity
import app.navigation.Screen
import app.navigation.ServiceHoursRoute
import app.notice.NoticeFragment
import app.storage2.SessionStorage
import appstate.Bindings
import java.text.DateFormatSymbols
import java.util.Calendar
import java.util.TimeZone
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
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
import seat.code.emobility.storage.model.UserServiceStorage
import seat.code.galnotec.servicehours.view.ServiceHoursActivity
import testing.Backend
import testing.idleUntil

/** The service-hours route shows the service's week from the backend, today's row in bold, in the service's zone. */
@RunWith(RobolectricTestRunner::class)
class ServiceHoursTest {
    /**
     * A zone far ahead of UTC, so the service's day and the device's day often differ.
     */
    private val zone = "Pacific/Kiritimati"

    @Before
    fun pointAtTheBackend() {
        System.setProperty("mobility.apiBaseUrl", Backend.url)
        // The saved service carries the zone that the screen shows and uses to decide which row is
        // today.
        Bindings.di.direct.instance<SessionStorage>().saveSelectedUserService(UserServiceStorage(id = "sharing", name = "Sharing", timezone = zone))
    }

    private fun openServiceHours(): FragmentActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val navigate: (Context?, (String) -> Screen) -> Unit = Bindings.di.direct.instance()
        navigate(host, ServiceHoursRoute.route)
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(ServiceHoursActivity::class.java.name, host.packageManager.resolveActivity(intent, 0)?.activityInfo?.name)
        return Robolectric.buildActivity(ServiceHoursActivity::class.java, intent).setup().get()
    }

    /**
     * Reads a required TextView's text as a String, throwing if the id is not in the layout.
     */
    private fun FragmentActivity.text(id: Int) = requireViewById<TextView>(id).text.toString()

    @Test
    fun theWeekIsShownWithTodayInBold() {
        val activity = openServiceHours()
        // Waits for Sunday's hours to be non-empty before any row is read.
        idleUntil { activity.findViewById<TextView>(R.id.sunday_service_hours)?.text?.isNotEmpty() == true }

        // Day names come from the default locale's symbols indexed by Calendar constants, so the
        // check holds in any locale.
        val days = DateFormatSymbols.getInstance().weekdays
        assertEquals(days[Calendar.MONDAY], activity.text(R.id.monday))
        // Two intervals on one day are shown one per line.
        assertEquals("08:00 - 14:00\n16:00 - 20:00", activity.text(R.id.monday_service_hours))
        assertEquals("All day", activity.text(R.id.saturday_service_hours))
        assertEquals("No service", activity.text(R.id.sunday_service_hours))
        assertEquals("Time zone: $zone", activity.text(R.id.time_zone))

        // Today is the service's today, which in this zone is often not the device's.
        val today = Calendar.getInstance(TimeZone.getTimeZone(zone)).get(Calendar.DAY_OF_WEEK)
        val rows = mapOf(
            Calendar.MONDAY to R.id.monday, Calendar.TUESDAY to R.id.tuesday, Calendar.WEDNESDAY to R.id.wednesday,
            Calendar.THURSDAY to R.id.thursday, Calendar.FRIDAY to R.id.friday, Calendar.SATURDAY to R.id.saturday,
            Calendar.SUNDAY to R.id.sunday,
        )
        // assertSame compares instances, so this relies on ResourcesCompat handing back the same
        // Typeface object that the screen set.
        val bold = ResourcesCompat.getFont(activity, R.font.font_bold)
        val regular = ResourcesCompat.getFont(activity, R.font.font_regular)
        // Exactly one of the seven rows, the zone's current day, must be bold; all others must be
        // regular.
        rows.forEach { (day, id) ->
            assertSame(if (day == today) bold else regular, activity.requireViewById<TextView>(id).typeface)
        }
    }

    @Test
    fun hoursThatCannotBeReadAreReportedAndClosingTheNoticeClosesTheScreen() {
        val http = OkHttpClient()
        // Saves the current hours body first, so it can be put back whatever the test's outcome.
        val saved = http.newCall(Request.Builder().url("${Backend.url}api/service-hours/current").build()).execute().body!!.string()
        // DELETE removes the backend's current hours, so the screen's load fails.
        http.newCall(Request.Builder().url("${Backend.url}api/service-hours/current").delete().build()).execute().close()
        try {
            val activity = openServiceHours()
            // The notice is searched in every fragment's child manager, since it is shown from
            // inside a fragment.
            val notice = { activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<NoticeFragment>().firstOrNull() }
            idleUntil { notice() != null }

            // The notice's action button finishes the screen; finishing is asynchronous, hence the
            // wait.
            notice()!!.binding.actionButton.performClick()
            idleUntil { activity.isFinishing }
            assertTrue(activity.isFinishing)
        } finally {
            // PUT restores the saved body with its JSON:API media type, even when the assertions
            // above fail.
            http.newCall(
                Request.Builder().url("${Backend.url}api/service-hours/current")
                    .put(saved.toRequestBody("application/vnd.api+json".toMediaType())).build(),
            ).execute().close()
        }
    }
}
