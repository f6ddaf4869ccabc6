/*
 * Drives the station agenda screens under Robolectric against the test backend, with the scheduled
 * service selected. Bookings come from two places: the signed-in user books through Session, and
 * other users' bookings are posted straight to the backend with OkHttp. Each posted booking is
 * recorded in `made` so that the @After step can cancel it under the same owner's bearer token.
 * Each test opens the agenda activity, either from the station detail's button or through the
 * container's navigate function, and reads the activity's view model by reflection. It waits for
 * loading to end and may then select a day, which makes the view model start the hours activity.
 */
package agenda

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.mainstate2.UpdateMainStateUseCase
import app.mobility.booking.BookingState
import app.mobility.booking.StationType
import booking.lifecycle.Session
import seat.code.emobility.R
import seat.code.emobility.api.booking.model.CreateBookingApiModel
import stations.ui.StationDetailFragment
import app.agenda.AgendaSlotUiModel
import app.agenda.AgendaSlotUiModel.AgendaSlotStatus.AVAILABLE
import app.agenda.AgendaSlotUiModel.AgendaSlotStatus.LIMITED_HOURS
import app.agenda.AgendaSlotUiModel.AgendaSlotStatus.NOT_AVAILABLE
import app.agenda.state.AgendaItem
import app.agenda.state.IxroTroState
import app.ixrotro.model.TimeStationUiState
import app.ixrotro.viewmodel.IxroTroViewModel
import app.ixrotro.viewmodel.TimeIxroTroViewModel
import app.mainstate.BookingDatesRepository
import app.mobility.booking.BookingDates
import app.navigation.IxroTroRoutes
import app.navigation.Screen
import app.session.UserServicesRepository
import appstate.Bindings
import auth.usecase.ServiceListUseCase
import java.time.LocalDate
import java.time.ZoneId
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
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
import seat.code.galnotec.ixrotro.ui.view.IxroTroActivity
import seat.code.galnotec.ixrotro.ui.view.TimeIxroTroActivity
import testing.Backend
import testing.idleUntil

/** A station's agenda by day over the service's bookable window, and the hours of a day with limited hours. */
@RunWith(RobolectricTestRunner::class)
class StationAgendaTest {
    /**
     * A plain client outside the container, so each request carries whatever bearer token the test
     * names rather than the session's token.
     */
    private val http = OkHttpClient()
    /**
     * Holds the (owner, booking id) pairs of every booking that othersBook made, in order, for
     * cancelTheBookings to replay. Its size also goes into each owner's name, so a second call
     * does not reuse the owners of the first call.
     */
    private val made = mutableListOf<Pair<String, String>>()

    /**
     * Gives the epoch millis of [hour]:00 local time, plusDays days from today, in the system
     * zone. For example, day(2, 9) is 09:00 two days ahead and day(2) is that day's midnight. The
     * tests match day slots against day(n) with no hour.
     */
    private fun day(plusDays: Long, hour: Int = 0) =
        LocalDate.now().plusDays(plusDays).atTime(hour, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()

    /** A weekday two to six days ahead: the service, booked ahead, opens weekdays from 8 to 14. */
    private val weekday = (2L..6L).first { LocalDate.now().plusDays(it).dayOfWeek.value <= 5 }

    /**
     * The base URL is set before the service is selected. The wait holds the test until the
     * service list has loaded with a maxReservationTimeInAdvance of 10080, which the window-end
     * assert later reads as minutes: a week.
     */
    @Before
    fun selectTheScheduledService() {
        System.setProperty("mobility.apiBaseUrl", Backend.url)
        Bindings.di.direct.instance<UserServicesRepository>().selectUserService("scheduled")
        idleUntil { Bindings.di.direct.instance<ServiceListUseCase>().getServices().value?.maxReservationTimeInAdvance == 10080L }
    }

    /** Other users book the station's vehicles: one booking each. */
    private fun othersBook(stationId: String, start: Long, end: Long, users: Int) = repeat(users) { n ->
        val owner = "agenda-user-${made.size}-$n"
        // A JSON:API document. The start and end are epoch millis, inserted unquoted as numbers.
        val body = """{"data":{"type":"bookings","attributes":{"stationId":"$stationId","reservationStart":$start,"reservationEnd":$end}}}"""
        // The owner's name doubles as its bearer token, so each booking belongs to a distinct
        // user. The booking id is the first "id":"<digits>" in the response body, and the !! makes
        // a reply without one fail the test here.
        http.newCall(Request.Builder().url(Backend.url + "api/bookings").header("Authorization", "Bearer $owner")
            .post(body.toRequestBody()).build()).execute().use { response ->
            made += owner to Regex("\"id\":\"(\\d+)\"").find(response.body!!.string())!!.groupValues[1]
        }
    }

    /**
     * Cancels the signed-in user's own bookings through Session first, then each other user's
     * booking through a cancel command sent under that owner's token. Those responses are closed
     * unread.
     */
    @After
    fun cancelTheBookings() {
        // The loop runs while the chain is non-null. It stops once fetching the current booking
        // throws (caught by runCatching) or gives null, or once cancel gives null.
        while (runCatching { Session.api.getCurrentBooking() }.getOrNull()?.let { Session.api.cancel(it.id) } != null) Unit
        made.forEach { (owner, id) ->
            http.newCall(Request.Builder().url(Backend.url + "api/bookings/$id/commands").header("Authorization", "Bearer $owner")
                .post("""{"data":{"type":"cancel-booking-commands"}}""".toRequestBody()).build()).execute().close()
        }
    }

    /**
     * Reads the backing field that Kotlin generates for a delegated property named viewModel, then
     * forces the Lazy. An activity without that field throws NoSuchFieldException, and a wrong T
     * fails only where the value is used.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> Activity.viewModel(): T =
        (javaClass.getDeclaredField("viewModel\$delegate").apply { isAccessible = true }.get(this) as Lazy<T>).value

    /**
     * Starts a bare host activity and calls the container's navigate function with the station's
     * requisite-flow route. It then opens whatever intent the host started.
     */
    private fun openAgenda(stationId: String): Pair<Activity, IxroTroViewModel> {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val navigate: (Context?, (String) -> Screen) -> Unit = Bindings.di.direct.instance()
        navigate(host, IxroTroRoutes.requisiteFlowFor(stationId))
        return open(shadowOf(host).nextStartedActivity)
    }

    /**
     * Waits only for uiState to leave Loading, so the view model it returns may hold agenda
     * content or Error.
     */
    private fun open(link: Intent): Pair<Activity, IxroTroViewModel> {
        val activity = Robolectric.buildActivity(IxroTroActivity::class.java, link).setup().get()
        val agenda = activity.viewModel<IxroTroViewModel>()
        idleUntil { agenda.uiState.value != IxroTroState.Loading }
        return activity to agenda
    }

    /**
     * Selecting a day makes the agenda view model start the hours activity from [from]. The intent
     * arrives asynchronously, so the loop polls for it. The helper then waits for the hours to
     * load and casts the state to Content, so an error state fails the cast.
     */
    private fun openHours(from: Activity, day: AgendaSlotUiModel, agenda: IxroTroViewModel): List<AgendaSlotUiModel> {
        agenda.handleEvent(AgendaItem.SlotSelected(day.startSlotDate, day.endSlotDate))
        var next: Intent? = null
        idleUntil { shadowOf(from).nextStartedActivity?.also { next = it } != null }
        val hours = Robolectric.buildActivity(TimeIxroTroActivity::class.java, next).setup().get().viewModel<TimeIxroTroViewModel>()
        idleUntil { hours.uiState.value != TimeStationUiState.Loading }
        return (hours.uiState.value as TimeStationUiState.Content).items
    }

    /**
     * Casts without checking, so it throws ClassCastException unless the agenda is in
     * AgendaContent.
     */
    private fun IxroTroViewModel.days() = (uiState.value as IxroTroState.AgendaContent).slots

    @Test
    fun aDayWhoseVehiclesAreAllBookedForSomeHoursOpensItsHours() {
        // The station's three vehicles are booked from 9 to 11 on that weekday: one by the user, two by others.
        Session.signIn()
        Session.api.createBooking(CreateBookingApiModel(stationId = "st-1", reservationStart = day(weekday, 9), reservationEnd = day(weekday, 11)))
        othersBook("st-1", day(weekday, 9), day(weekday, 11), users = 2)

        // The station detail's agenda button opens the station's agenda.
        val sheet = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The detail fragment is hosted in android.R.id.content, and its callback does nothing
        // here.
        sheet.supportFragmentManager.beginTransaction().add(android.R.id.content, StationDetailFragment.create { _, _ -> }).commitNow()
        // Moves the main state to Idle and then to the options detail for station st-1. The button
        // and the station name waited on below depend on that detail.
        Bindings.di.direct.instance<UpdateMainStateUseCase>().run {
            invoke(BookingState.Idle)
            invoke(BookingState.StationOptionsDetail("options-st-1", StationType.CAR, "st-1", 41.38, 2.17))
        }
        val button = sheet.requireViewById<Button>(R.id.stationAgenda)
        // Waits for both the button and the station's name, so the click happens only after the
        // detail has loaded.
        idleUntil { button.visibility == View.VISIBLE && sheet.requireViewById<TextView>(R.id.stationName).text == "Plaça Central" }
        // The user's booking dates: 10 to 12 that day.
        Bindings.di.direct.instance<BookingDatesRepository>().updateBookingDates(BookingDates(day(weekday, 10), day(weekday, 12)))
        // The click starts the agenda from the sheet. peekNextStartedActivity waits without
        // consuming the intent, and nextStartedActivity then takes it.
        button.performClick()
        idleUntil { shadowOf(sheet).peekNextStartedActivity() != null }
        val (activity, agenda) = open(shadowOf(sheet).nextStartedActivity)
        val days = agenda.days()
        // Only the booked weekday has limited hours. The day after it is AVAILABLE because nothing
        // is booked there.
        assertEquals(listOf(day(weekday)), days.filter { it.status == LIMITED_HOURS }.map { it.startSlotDate })
        assertEquals(AVAILABLE, days.single { it.startSlotDate == day(weekday + 1) }.status)
        // The user's booking dates fall on that day.
        assertEquals(listOf(day(weekday)), days.filter { it.isInBookingRange }.map { it.startSlotDate })

        val hours = openHours(activity, days.single { it.status == LIMITED_HOURS }, agenda)
        // The day's hours come as 24 hourly slots. The 9-to-11 bookings block the slots that start
        // at 09:00 and 10:00 but not the one at 11:00. The 10-to-12 booking dates mark 10:00 and
        // 11:00.
        assertEquals(24, hours.size)
        assertEquals(listOf("09:00", "10:00"), hours.filter { it.status == NOT_AVAILABLE }.map { it.time })
        assertEquals(listOf("10:00", "11:00"), hours.filter { it.isInBookingRange }.map { it.time })

        // Going back from the agenda finishes its activity.
        agenda.handleEvent(AgendaItem.BackPressed)
        idleUntil { activity.isFinishing }
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aDayBookedThroughIsNotAvailableAndTodayStartsAtTheServicesNotice() {
        // All three of the station's vehicles are booked for the whole of the day two days ahead,
        // from its midnight to the next, so that day is NOT_AVAILABLE.
        othersBook("st-1", day(2), day(3), users = 3)
        val (activity, agenda) = openAgenda("st-1")
        val days = agenda.days()
        assertEquals(NOT_AVAILABLE, days.single { it.startSlotDate == day(2) }.status)
        // Today starts 30 minutes from now, the service's minimum notice, and the window ends a week ahead.
        val now = System.currentTimeMillis()
        // Each range allows one minute either way around its target: 30 minutes from now for the
        // start, and 10080 minutes (a week) from now for the end. The margin absorbs the time that
        // passes during the test.
        assertTrue(days.first().startSlotDate in now + 29 * 60_000..now + 31 * 60_000)
        assertTrue(days.last().endSlotDate in now + 10079 * 60_000L..now + 10081 * 60_000L)
        val hours = openHours(activity, days.first(), agenda)
        // The first day's hours begin at that day's shifted start, not at midnight.
        assertEquals(days.first().startSlotDate, hours.first().startSlotDate)
    }

    @Test
    fun aStationTheBackendDoesNotKnowShowsTheError() {
        // The backend does not know st-404. The helper returns once loading ends, and the state is
        // then Error.
        assertEquals(IxroTroState.Error, openAgenda("st-404").second.uiState.value)
    }
}
