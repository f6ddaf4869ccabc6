/*
 * Opens CreateBookingActivity from create-booking deep links against the backend, then checks what
 * it stores and the notice or dialog it shows. open builds the activity from a query string, and
 * notice polls until a NoticeFragment has a view. next computes future local times in epoch
 * milliseconds. Setup points the API at Backend.url, and teardown cancels every open booking so
 * each test starts without one. Stored bookings are read from the backend through BookingApi
 * rather than from the screen.
 */
package booking

import android.content.Intent
import android.net.Uri
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.mainstate2.ObserveMainStateUseCase
import app.mobility.booking.BookingState
import app.notice.NoticeFragment
import app.session.UserServicesRepository
import appstate.Bindings
import android.widget.Button
import app.notice.DecisionDialog
import app.navigation.CreateBookingRoute
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.TemporalAdjusters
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
import org.robolectric.Shadows.shadowOf
import seat.code.emobility.R
import seat.code.emobility.api.booking.BookingApi
import seat.code.emobility.api.booking.model.BookingStatusApiModel
import seat.code.emobility.api.booking.model.mapper.GetBookingsApiParams
import seat.code.emobility.createbooking.view.CreateBookingActivity
import testing.Backend
import testing.idleUntil

/** The create-booking link books with the backend and tells the user how it went. */
@RunWith(RobolectricTestRunner::class)
class CreateBookingTest {
    private val api get() = Bindings.di.direct.instance<BookingApi>()

    /**
     * The query is appended exactly as given, so each test controls which parameters the activity
     * sees. setup() takes the activity through create, start and resume.
     */
    private fun open(query: String): FragmentActivity = Robolectric.buildActivity(
        CreateBookingActivity::class.java,
        Intent(Intent.ACTION_VIEW, Uri.parse("mobility://create-booking?$query")),
    ).setup().get()

    /**
     * The notice is hosted as a child of a top-level fragment, so each top fragment's
     * childFragmentManager is searched. A fragment whose view isn't created yet doesn't count;
     * found holds what the last poll saw.
     */
    private fun notice(activity: FragmentActivity): NoticeFragment? {
        var found: NoticeFragment? = null
        idleUntil {
            found = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
                .filterIsInstance<NoticeFragment>().firstOrNull()?.takeIf { it.view != null }
            found != null
        }
        return found
    }

    /**
     * requireView and requireViewById throw rather than return null, so a missing view fails the
     * test at once.
     */
    private fun NoticeFragment.text(id: Int) = requireView().requireViewById<TextView>(id).text.toString()

    /** The next [day] at [hour] o'clock, local time (the stand-in's service opens weekdays 8-14 and 16-20). */
    private fun next(day: DayOfWeek, hour: Int) =
        LocalDate.now().with(TemporalAdjusters.next(day)).atTime(hour, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()

    @Before
    fun pointAtTheBackend() {
        System.setProperty("mobility.apiBaseUrl", Backend.url)
    }

    @After
    fun cancelOpenBookings() {
        while (runCatching { api.getCurrentBooking() }.getOrNull()?.let { api.cancel(it.id) } != null) Unit
    }

    @Test
    fun theLinksBookingIsStoredAndConfirmed() {
        // Monday at 10:00, inside the service hours. The end is 7,200,000 ms (two hours) later,
        // and the link asks for two passengers and two passes.
        val start = next(DayOfWeek.MONDAY, 10)
        val activity = open("vehicleId=car-7&vehicleType=CAR&stationId=st-1&stationType=CAR&reservationStart=$start" +
            "&reservationEnd=${start + 7_200_000}&passengers=2&passesIds=p1, p2")

        val notice = notice(activity)!!
        assertEquals("Booking confirmed", notice.text(R.id.title))
        assertEquals("Your car is reserved for you.", notice.text(R.id.subtitle))
        // Read from the backend, so the booking was stored and not only shown. Its vehicle, start,
        // passengers and READY status match the link.
        val booked = api.getCurrentBooking()
        assertEquals("car-7", booked.vehicleId)
        assertEquals(start, booked.reservationStart)
        assertEquals(2, booked.passengers)
        assertEquals(BookingStatusApiModel.READY, booked.status)
        // After a successful booking the main state is back to Idle.
        assertEquals(BookingState.Idle, Bindings.di.direct.instance<ObserveMainStateUseCase>().getState().value)

        // Clicking the notice's action button finishes the activity.
        notice.requireView().requireViewById<TextView>(R.id.action_button).performClick()
        idleUntil { activity.isFinishing }
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aRefusedBookingShowsTheBackendsReason() {
        // Tuesday at 09:00, one hour long. The first open only creates the booking; its notice is
        // awaited so the booking exists before its reference is read.
        val start = next(DayOfWeek.TUESDAY, 9)
        val link = "vehicleId=car-8&vehicleType=CAR&reservationStart=$start&reservationEnd=${start + 3_600_000}"
        notice(open(link))
        // Kept to find this booking among all stored ones at the end.
        val firstReference = api.getCurrentBooking().referenceId

        // The same vehicle again over the same hours overlaps the first booking.
        val overlap = notice(open(link))!!
        assertEquals("We couldn't book it", overlap.text(R.id.title))
        assertEquals("The dates overlap another booking of yours.", overlap.text(R.id.subtitle))

        // Another vehicle while the first booking is open.
        val second = notice(open("vehicleId=car-9&vehicleType=CAR&reservationStart=$start&reservationEnd=${start + 3_600_000}"))!!
        // A different vehicle over the same hours is refused because a booking is already open,
        // not because of an overlap.
        assertEquals("You already have a booking.", second.text(R.id.subtitle))

        // A booking that ends before it starts: an answer with no notice of its own shows the unknown error.
        api.cancel(api.getCurrentBooking().id)
        // reservationEnd is start − 1 ms. With the first booking cancelled, the refusal can only
        // come from the dates.
        val backwards = notice(open("vehicleId=car-9&vehicleType=CAR&reservationStart=$start&reservationEnd=${start - 1}"))!!
        assertEquals("We couldn't book it", backwards.text(R.id.title))
        // isShown is false when the subtitle or one of its parents isn't visible: this notice
        // shows only its title.
        assertFalse(backwards.requireView().requireViewById<TextView>(R.id.subtitle).isShown)
        // The refused bookings were never stored; the first one stays, cancelled.
        val stored = api.getBookings(GetBookingsApiParams())
        assertTrue(stored.none { it.vehicleId == "car-9" })
        // The first booking still appears among the stored bookings after its cancel, with status
        // CANCELED.
        assertEquals(BookingStatusApiModel.CANCELED, stored.single { it.referenceId == firstReference }.status)
    }

    @Test
    fun aBookingOutsideTheServiceHoursOffersTheHours() {
        // The scheduled service books within its hours: its week has no Sunday.
        Bindings.di.direct.instance<UserServicesRepository>().selectUserService("scheduled")
        // Sunday at 10:00 falls outside the scheduled service's week, so the activity shows a
        // DecisionDialog instead of a notice.
        val start = next(DayOfWeek.SUNDAY, 10)
        val activity = open("vehicleId=car-5&vehicleType=CAR&reservationStart=$start&reservationEnd=${start + 3_600_000}")
        var dialog: DecisionDialog? = null
        // Same search as notice, but for the DecisionDialog.
        idleUntil {
            dialog = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
                .filterIsInstance<DecisionDialog>().firstOrNull()?.takeIf { it.view != null }
            dialog != null
        }
        val view = dialog!!.requireView()
        assertEquals("The service is closed at that time.", view.requireViewById<TextView>(R.id.subtitle).text.toString())

        val hours = view.requireViewById<Button>(R.id.first_button)
        assertEquals("See service hours", hours.text.toString())
        // The first button starts the service-hours link and finishes the activity.
        hours.performClick()
        idleUntil { activity.isFinishing }
        assertEquals("mobility://service-hours", shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun theAppsCreateBookingRouteCarriesTheRideToTheBooking() {
        // The route asks for a signed-in user first.
        booking.lifecycle.Session.signIn()
        // The plain host activity only supplies a Context for the navigation function. The intent
        // that function starts is then fed to CreateBookingActivity.
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        val navigate: (android.content.Context?, (String) -> app.navigation.Screen) -> Unit = Bindings.di.direct.instance()
        // Wednesday at 17:00, inside the afternoon hours.
        val start = next(DayOfWeek.WEDNESDAY, 17)
        // The assertions below tie the first argument to stationId, the third to passengers and
        // the fourth to reservationStart.
        navigate(host, CreateBookingRoute.factory("stop-1", "stop-2", 3, start, listOf("pass-1", "pass-2")))
        val activity = Robolectric.buildActivity(CreateBookingActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()

        // Waiting for the notice means waiting until the booking request has ended.
        notice(activity)
        val booked = api.getCurrentBooking()
        assertEquals("stop-1", booked.stationId)
        assertEquals(3, booked.passengers)
        assertEquals(start, booked.reservationStart)
    }
}
