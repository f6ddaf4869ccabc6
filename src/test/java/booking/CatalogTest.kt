/*
 * Drives the catalog flow end to end on Robolectric against the backend: a station's catalog over
 * fixed dates, the tap that links to the estimate, the estimate's load, and the booking command
 * its confirm emits. Setup points the API at Backend.url, waits for the service list and writes
 * the test dates into BookingDatesRepository. Teardown cancels every open booking, so each test
 * starts without one. ViewModels are taken either from a launched activity's ViewModelProvider or
 * straight from the Kodein container. State is read by polling with idleUntil.
 */
package booking

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import app.mainstate.BookingDatesRepository
import app.mainstate2.UpdateMainStateUseCase
import app.mobility.booking.BookingDates
import app.mobility.booking.BookingState
import app.mobility.booking.StationType
import app.navigation.Screen
import auth.usecase.ServiceListUseCase
import app.navigation.StationCatalogRoute
import appstate.Bindings
import booking.catalog.CatalogEvent
import booking.catalog.CatalogState
import booking.model.BookingCommand
import booking.model.BookingEvent
import booking.model.EstimationState
import catalog.CatalogViewModel
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.TemporalAdjusters
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import seat.code.emobility.api.booking.BookingApi
import seat.code.emobility.createbooking.view.CreateBookingActivity
import seat.code.galnotec.booking.estimates.ui.view.VelvaToActivity
import seat.code.galnotec.catalog.ui.view.CatalogActivity
import testing.Backend
import testing.idleUntil
import velvato.viewmodel.VelvaToViewModel

/** A station's catalog over the chosen dates, the estimate of the chosen model and the booking it makes. */
@RunWith(RobolectricTestRunner::class)
class CatalogTest {
    /**
     * Resolved from the container on each access rather than held. Teardown and the backend-side
     * checks use it directly, not through the screens.
     */
    private val api get() = Bindings.di.direct.instance<BookingApi>()

    /**
     * This is the next Monday strictly after today (on a Monday, a week ahead) at 10:00 local
     * time, in epoch milliseconds, so the dates are always in the future. Both the booking command
     * and the create-booking link are asserted against this exact value.
     */
    private val start = LocalDate.now().with(TemporalAdjusters.next(DayOfWeek.MONDAY)).atTime(10, 0)
        .atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
    /**
     * Two hours later: 2 × 3,600,000 = 7,200,000 ms after start.
     */
    private val end = start + 2 * 3_600_000

    @Before
    fun chooseTheDates() {
        // Must be set before anything built from the container calls the API, so that every
        // request goes to Backend.url.
        System.setProperty("mobility.apiBaseUrl", Backend.url)
        // The selected service's default dates come first; the user's choice replaces them.
        val dates = Bindings.di.direct.instance<BookingDatesRepository>()
        // Waits until the service list has loaded, since the selected service's default dates are
        // only applied once it exists.
        idleUntil { Bindings.di.direct.instance<ServiceListUseCase>().services.value != null }
        // The short pause lets those default dates be written before the override below, so the
        // test's dates are the last write.
        Thread.sleep(200)
        dates.updateBookingDates(BookingDates(start, end))
    }

    @After
    fun cancelOpenBookings() {
        // Repeats while a current booking is found and cancelling it yields a non-null value. Once
        // getCurrentBooking throws, runCatching turns that into null and the loop ends.
        while (runCatching { api.getCurrentBooking() }.getOrNull()?.let { api.cancel(it.id) } != null) Unit
    }

    /**
     * Opens the catalog the way the app does: the app's navigation function runs from a plain host
     * activity. The intent it starts is then used to build CatalogActivity.
     */
    private fun openCatalog(stationId: String): Pair<Activity, CatalogViewModel> {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val navigate: (Context?, (String) -> Screen) -> Unit = Bindings.di.direct.instance()
        navigate(host, StationCatalogRoute.factory(stationId))
        // CatalogActivity receives the intent the route actually started, so the route's own link
        // selects the station, not a hand-built intent.
        val activity = Robolectric.buildActivity(CatalogActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // ViewModelProvider on the activity returns the instance that activity uses, so this
        // uiState is what the screen shows.
        val catalog = ViewModelProvider(activity)[CatalogViewModel::class.java]
        // Returns once the first load ends either way, as Success or Failure. Callers that expect
        // Success cast the state themselves.
        idleUntil { catalog.uiState.value != CatalogState.Loading }
        return activity to catalog
    }

    /**
     * Throws ClassCastException unless the state is Success. Otherwise it yields (name, price)
     * pairs in catalog order, e.g. Born to €19.00.
     */
    private fun CatalogViewModel.offered() = (uiState.value as CatalogState.Success).catalog.map { it.name to it.price }

    /**
     * Taken from the container, not from an activity, so the only events it receives are the ones
     * the test sends.
     */
    private fun estimate() = Bindings.di.direct.instance<VelvaToViewModel>()

    @Test
    fun theStationsCatalogLeadsToTheEstimateOfTheChosenModelAndItsBooking() {
        val (activity, catalog) = openCatalog("st-1")
        // Two hours: the Leon has no vehicle at the station, so it isn't offered.
        assertEquals(listOf("Born" to "€19.00", "Ibiza" to "€12.00"), catalog.offered())

        // The tap carries the group id and the model name. The catalog answers by starting a deep
        // link from its activity.
        catalog.handleEvent(CatalogEvent.OnCatalogItemTapped("grp-ibiza", "Ibiza"))
        var next: Intent? = null
        // The intent is captured inside the wait because nextStartedActivity removes it from the
        // queue, so a second read would return null.
        idleUntil { shadowOf(activity).nextStartedActivity?.also { next = it } != null }
        val link = next!!.data!!
        assertEquals("booking-estimates", link.host)
        assertEquals("grp-ibiza", link.getQueryParameter("velvaToVehicleGroupId"))

        // The link opens the estimate screen, which loads the tapped model's estimate.
        val screen = Robolectric.buildActivity(VelvaToActivity::class.java, next).setup()
        // The screen's own ViewModel loads from the link alone. Reaching Estimation with the
        // tapped model shows the deep link carries enough to show it.
        val onScreen = ViewModelProvider(screen.get())[VelvaToViewModel::class.java]
        idleUntil { onScreen.getUiState().value is EstimationState.Estimation }
        assertEquals("Ibiza", (onScreen.getUiState().value as EstimationState.Estimation).vehicleModel)
        // The screen is destroyed once its estimate is checked; the rest of the test drives the
        // container's ViewModel.
        screen.destroy()

        val estimate = estimate()
        // Loads by the model name taken from the same link, so the estimate is the tapped model's:
        // Ibiza at €12.00 with 20 km included.
        estimate.handleEvent(BookingEvent.Load(link.getQueryParameter("velvaToModelName")!!))
        idleUntil { estimate.getUiState().value is EstimationState.Estimation }
        val shown = estimate.getUiState().value as EstimationState.Estimation
        assertEquals("Ibiza" to "€12.00", shown.vehicleModel to shown.estimatedPrice)
        assertEquals("20 km", shown.totalIncludedDistance)

        // The station picked on the map is where the car is booked, over the chosen dates.
        Bindings.di.direct.instance<UpdateMainStateUseCase>()(BookingState.Idle)
        // Resets to Idle first, then sets the station options for st-1 as a car station. The
        // confirm takes the station id and type from this state and the dates from
        // BookingDatesRepository, giving CreateBooking(st-1, grp-ibiza, CAR, start, end).
        Bindings.di.direct.instance<UpdateMainStateUseCase>()(BookingState.StationOptionsDetail("options-st-1", StationType.CAR, "st-1", 41.387, 2.17))
        // The collector is started and the main looper idled before Confirm, so the subscription
        // to getEvents exists when the command is emitted and first() receives it.
        val command = CoroutineScope(Dispatchers.Main).async { estimate.getEvents().first() }
        shadowOf(Looper.getMainLooper()).idle()
        estimate.handleEvent(BookingEvent.Confirm("grp-ibiza"))
        // getCompleted may only be called once the Deferred is complete; before that it throws.
        idleUntil { command.isCompleted }
        assertEquals(BookingCommand.CreateBooking("st-1", "grp-ibiza", StationType.CAR, start, end), command.getCompleted())
    }

    @Test
    fun confirmingTheEstimateOnItsScreenOpensTheBookingOfTheStation() {
        // Sets the same station state as the first test, but without the catalog. The link below
        // carries only the model name and group id, so the station has to come from main state.
        Bindings.di.direct.instance<UpdateMainStateUseCase>()(BookingState.Idle)
        Bindings.di.direct.instance<UpdateMainStateUseCase>()(BookingState.StationOptionsDetail("options-st-1", StationType.CAR, "st-1", 41.387, 2.17))
        val screen = Robolectric.buildActivity(VelvaToActivity::class.java, Intent(Intent.ACTION_VIEW,
            Uri.parse("mobility://booking-estimates?velvaToModelName=Born&velvaToVehicleGroupId=grp-born"))).setup().get()
        val estimate = ViewModelProvider(screen)[VelvaToViewModel::class.java]
        idleUntil { estimate.getUiState().value is EstimationState.Estimation }

        // The booking route's onboarding requisite comes from the container, and the route leads on to the booking.
        estimate.handleEvent(BookingEvent.Confirm("grp-born"))
        var next: Intent? = null
        idleUntil { shadowOf(screen).nextStartedActivity?.also { next = it } != null }
        val link = next!!.data!!
        // All five booking fields travel as query parameters. The dates are the epoch milliseconds
        // written in setup, as strings.
        assertEquals("create-booking", link.host)
        assertEquals(listOf("st-1", "grp-born", "CAR", "$start", "$end"),
            listOf("stationId", "vehicleGroupId", "stationType", "reservationStart", "reservationEnd").map { link.getQueryParameter(it) })
        // resolveActivity checks that the manifest maps the started link to CreateBookingActivity,
        // so the route really leads to the booking screen.
        assertEquals(CreateBookingActivity::class.java.name,
            screen.packageManager.resolveActivity(next!!, 0)?.activityInfo?.name)
    }

    @Test
    fun aGroupWhoseVehiclesAreAllBookedLeavesTheCatalogAndAFailedLoadShowsTheError() {
        // The create-booking link books the station's only Born over the same dates.
        val booking = Robolectric.buildActivity(CreateBookingActivity::class.java, Intent(Intent.ACTION_VIEW,
            Uri.parse("mobility://create-booking?stationId=st-1&stationType=CAR&vehicleGroupId=grp-born&reservationStart=$start&reservationEnd=$end"))).setup()
        // Waits until getCurrentBooking stops failing, i.e. until the booking is stored. Only then
        // is the catalog reopened: the station's single Born is taken, so only Ibiza remains.
        idleUntil { runCatching { api.getCurrentBooking() }.isSuccess }
        booking.get()
        assertEquals(listOf("Ibiza" to "€12.00"), openCatalog("st-1").second.offered())

        // Dates that end before they start: the backend refuses them.
        Bindings.di.direct.instance<BookingDatesRepository>().updateBookingDates(BookingDates(end, start))
        // openCatalog returns on any state other than Loading. A fresh activity and ViewModel load
        // with the reversed dates, and Failure is the state they are left in.
        assertEquals(CatalogState.Failure, openCatalog("st-1").second.uiState.value)
    }

    @Test
    fun aModelWithNoTariffHasNoEstimateAndNothingIsBookedWithoutAStation() {
        val estimate = estimate()
        // A model with no tariff ends in Failed, not in Loading or Estimation.
        estimate.handleEvent(BookingEvent.Load("Tavascan"))
        idleUntil { estimate.getUiState().value == EstimationState.Failed }
        assertEquals(EstimationState.Failed, estimate.getUiState().value)

        val confirmable = estimate()
        confirmable.handleEvent(BookingEvent.Load("Born"))
        idleUntil { confirmable.getUiState().value is EstimationState.Estimation }
        // Idle holds no station, so the confirm below has nothing to book.
        Bindings.di.direct.instance<UpdateMainStateUseCase>()(BookingState.Idle)
        val command = CoroutineScope(Dispatchers.Main).async { confirmable.getEvents().first() }
        shadowOf(Looper.getMainLooper()).idle()
        confirmable.handleEvent(BookingEvent.Confirm("grp-born"))
        // The confirm sets Loading and then emits no command. The state stays Loading and the
        // collector never completes.
        idleUntil { confirmable.getUiState().value == EstimationState.Loading }
        assertEquals(EstimationState.Loading, confirmable.getUiState().value)
        assertFalse(command.isCompleted)
        // Cancelled so the still-waiting collector does not outlive the test.
        command.cancel()
    }

    /** A station without vehicle groups shows an empty catalog instead of loading for ever. */
    @Test
    fun aStationWithoutVehicleGroupsShowsAnEmptyCatalog() {
        // Taken from the container and loaded by event, with no activity, so only the ViewModel's
        // handling of a station with no groups is exercised.
        val catalog = Bindings.di.direct.instance<CatalogViewModel>()
        catalog.handleEvent(CatalogEvent.LoadCatalogRequested("st-2"))
        idleUntil { catalog.uiState.value != CatalogState.Loading }
        assertEquals(CatalogState.Success(emptyList()), catalog.uiState.value)
    }
}
