package booking.lifecycle

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.navigation.BookingRoutes2
import app.navigation.Screen
import app.navigation.finishBooking
import app.session.UserServicesRepository
import booking.requisites.domain.RequisitesStore
import booking.requisites.model.RequisitesState
import appstate.Bindings
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import seat.code.emobility.R
import seat.code.galnotec.booking.requisites.view.BookingEndRequisitesActivity
import seat.code.galnotec.booking.requisites.view.BookingStartRequisitesActivity
import testing.idleUntil

/**
 * The requisites: for a service that asks for damage reports, the trip's end waits for the answer to the
 * report prompt (a report opens the vehicle's damage report); a service that asks for none lets the trip go on. The app's
 * navigator opens a route's requisites first: the start and end requisites come before a reported trip's start and finish.
 */
@RunWith(RobolectricTestRunner::class)
class BookingRequisitesTest {
    @Before
    fun signIn() = Session.signIn()

    private fun FragmentActivity.done() = requireViewById<Button>(R.id.requisites_done_button)

    /** Starts a trip of the service that asks for reports and opens its end requisites, once they wait for the prompt's answer. */
    private fun openWaitingEndRequisites(): ActivityController<BookingEndRequisitesActivity> {
        Session.api.activate(Session.book())
        Bindings.di.direct.instance<UserServicesRepository>().selectUserService("reported")
        val screen = Robolectric.buildActivity(BookingEndRequisitesActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("mobility://booking-end-requisites"))).setup()
        idleUntil { screen.get().findViewById<Button>(R.id.report_button) != null && !screen.get().done().isEnabled }
        return screen
    }

    @Test
    fun aReportedTripsStartAndFinishOpenTheirRequisitesFirst() {
        Bindings.di.direct.instance<UserServicesRepository>().selectUserService("reported")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val navigate: (Context?, (String) -> Screen) -> Unit = Bindings.di.direct.instance()
        val opened = listOf(BookingRoutes2.requisiteFlowFor, BookingRoutes2.requisiteFlowFor, finishBooking, finishBooking)
            .map { route -> navigate(host, route).let { shadowOf(host).nextStartedActivity.data!!.host } }
        assertEquals(listOf("booking-start-requisites", "start-booking", "booking-end-requisites", "finish-booking"), opened)
    }

    @Test
    fun theEndWaitsForTheReportPromptsAnswer() {
        val end = openWaitingEndRequisites().get()
        val id = Session.api.getCurrentBooking().id

        assertEquals("Before you finish" to false, end.requireViewById<TextView>(R.id.title_text).text.toString() to end.done().isEnabled)
        end.requireViewById<Button>(R.id.report_button).performClick()
        idleUntil { end.done().isEnabled }
        val report = shadowOf(end).nextStartedActivity.data!!
        assertEquals("vehicle-damage-report" to id, report.host to report.getQueryParameter("bookingId"))
        assertEquals("Thank you for your report.", end.requireViewById<TextView>(R.id.message_text).text.toString())
    }

    /** A back press on end requisites that wait for the report prompt's answer closes them and ends the wait. */
    @Test
    fun aBackPressOnTheEndRequisitesEndsTheirWait() {
        val end = openWaitingEndRequisites().get()

        @Suppress("DEPRECATION")
        end.onBackPressed()
        assertEquals(true to RequisitesState.Completed, end.isFinishing to RequisitesStore.state.value)
    }

    @Test
    fun aServiceWithoutReportsLetsTheTripGoOn() {
        Bindings.di.direct.instance<UserServicesRepository>().selectUserService("scheduled")
        val start = Robolectric.buildActivity(BookingStartRequisitesActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("mobility://booking-start-requisites"))).setup().get()

        idleUntil { start.done().isEnabled }
        assertEquals(null, start.findViewById<Button>(R.id.report_button))
        start.done().performClick()
        idleUntil { start.isFinishing }
        assertEquals("main", shadowOf(start).nextStartedActivity.data!!.host)
    }

    /** End requisites re-created with their activity (a rotation) show again and still wait for the report prompt's answer. */
    @Test
    fun theEndRequisitesComeBackWithTheirActivityAndStillWaitForTheAnswer() {
        val end = openWaitingEndRequisites().recreate().get()
        idleUntil { end.requireViewById<TextView>(R.id.title_text).text.isNotEmpty() && !end.done().isEnabled }
        assertEquals("Before you finish" to false, end.requireViewById<TextView>(R.id.title_text).text.toString() to end.done().isEnabled)
        end.requireViewById<Button>(R.id.report_button).performClick()
        idleUntil { end.done().isEnabled }
        assertEquals("vehicle-damage-report", shadowOf(end).nextStartedActivity.data!!.host)
    }
}
