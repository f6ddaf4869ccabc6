/*
 * Drives the preferences screen through its View. The first bind fetches the station's options and
 * fills or hides each section. Taps toggle entries in one shared selection set. The check button
 * saves that set, reads the booking dates, checks availability and picks a route from the outcome.
 */
package kz

import app.booking4.BookingPreference.PreferenceName
import app.lifecycle.LifecyclePresenter
import app.mainstate2.GetCurrentValueUseCase
import app.mainstate2.SaveVehiclesUseCase
import app.mobility.booking.BookingPreferenceLocal
import app.mobility.booking.StationType
import app.navigation.Screen
import app.navigation.bookingDates
import app.navigation.IxroTroRoutes.requisiteFlowFor as stationAgendaRoute
import app.navigation.OnboardingBookingRoute.route as onboardingBookingRoute
import app.station.model.AvailabilityError
import app.station.model.StationBooking
import arrow.core.flatMap
import mz.BookingPreference
import seat.code.emobility.api.bookingoptions.BookingOptionsApi
import stationusecase.CheckAvailabilityUseCase
import ui.LifecycleView

/**
 * The booking preferences of a station: the engine types and models that its vehicles offer, any of which the user
 * may choose (a second tap drops the choice). Checking the availability keeps the choices for the booking and, when
 * the station has something free over the booking dates, goes on to the booking; otherwise to the station's agenda,
 * or to the dates when none are chosen.
 */
class BookingPreferencesPresenter(
    private val bookingOptionsApi: BookingOptionsApi,
    private val saveBookingPreferencesUseCase: SaveVehiclesUseCase,
    private val getBookingDatesUseCase: GetCurrentValueUseCase,
    private val checkAvailabilityUseCase: CheckAvailabilityUseCase,
) : LifecyclePresenter<BookingPreferencesPresenter.View>() {

    interface View : LifecycleView {
        val stationId: String
        val stationType: StationType
        fun navigateTo(command: (String) -> Screen)
        fun showLoading()
        fun hideLoading()
        fun close()
        fun showCloseConfirmation()
        fun setupModelsTitle()
        fun setupEngineTypesTitle()
        fun showModels()
        fun hideModels()
        fun showEngineTypes()
        fun hideEngineTypes()
        fun setEngineTypes(engineTypes: List<BookingPreference>)
        fun setModels(models: List<BookingPreference>)
    }

    /**
     * Holds each preference at most once, in tap order, which is the order saved on check; whether
     * a second tap matches the first depends on BookingPreference's equality.
     */
    private val selected = linkedSetOf<BookingPreference>()

    fun attachView(view: View, shouldNotifyViewWillAppear: Boolean) = bindView(view, shouldNotifyViewWillAppear)

    /**
     * Titles are set on every bind, but options are fetched only on the first, so later binds keep
     * what is already shown.
     */
    override fun onViewBound(firstTime: Boolean) {
        view?.setupEngineTypesTitle()
        view?.setupModelsTitle()
        if (firstTime) loadOptions()
    }

    private fun loadOptions() = perform {
        // With no view bound, nothing is fetched and no loading is shown.
        val stationId = view?.stationId ?: return@perform
        view?.showLoading()
        // runCatching turns any exception from the API into a failure, which the fold below
        // answers with the close confirmation.
        val options = await { runCatching { bookingOptionsApi.getBookingOptions(stationId) } }
        view?.hideLoading()
        options.fold(
            { options ->
                val engineTypes = options.engineTypes.map { BookingPreference(PreferenceName.ENGINE_TYPE, it) }
                val models = options.models.map { BookingPreference(PreferenceName.MODEL, it) }
                // A section whose list is empty is hidden; otherwise its list is set before it is
                // shown.
                if (engineTypes.isEmpty()) view?.hideEngineTypes() else view?.run { setEngineTypes(engineTypes); showEngineTypes() }
                if (models.isEmpty()) view?.hideModels() else view?.run { setModels(models); showModels() }
            },
            { view?.showCloseConfirmation() },
        )
    }

    fun onEngineTypeSelected(engineType: BookingPreference) = toggle(engineType)

    fun onModelSelected(model: BookingPreference) = toggle(model)

    private fun toggle(preference: BookingPreference) {
        // remove returns false when the preference was absent, so it is added instead; tapping A,
        // B, then A leaves {B}.
        if (!selected.remove(preference)) selected += preference
    }

    fun onCheckAvailabilityClicked() = perform {
        // The view is captured once, so the same view gets hideLoading and the navigation after
        // the wait.
        val view = view ?: return@perform
        val stationId = view.stationId
        val stationType = view.stationType
        view.showLoading()
        val result = await {
            // The choices are saved before any check, so they are kept even when the check fails;
            // the save's return value is not used.
            saveBookingPreferencesUseCase(selected.map {
                // Converts by constant name, so valueOf throws if the local PreferenceName has no
                // constant with the same name.
                BookingPreferenceLocal(BookingPreferenceLocal.PreferenceName.valueOf(it.name.name), it.value)
            })
            // A failure reading the dates skips the availability check and reaches the error
            // branch; an unavailable station yields null dates.
            getBookingDatesUseCase.getCurrentValue().flatMap { dates ->
                checkAvailabilityUseCase(StationBooking(stationId, stationType, dates.startDateInMillis, dates.endDateInMillis))
                    .map { available -> if (available) dates else null }
            }
        }
        view.hideLoading()
        result.fold(
            { error ->
                when (error) {
                    // No dates chosen yet, so the user is sent to pick them.
                    AvailabilityError.DateSelectionRequired -> view.navigateTo(bookingDates)
                    AvailabilityError.NoAvailableBookings -> view.navigateTo(stationAgendaRoute(stationId))
                    else -> view.showCloseConfirmation()
                }
            },
            { dates ->
                if (dates == null) {
                    // Checked but not available: the same agenda route as NoAvailableBookings.
                    view.navigateTo(stationAgendaRoute(stationId))
                } else {
                    // The dates that passed the check go on to the booking route.
                    view.navigateTo(onboardingBookingRoute(stationId, stationType, dates.startDateInMillis, dates.endDateInMillis))
                }
            },
        )
    }

    fun onClose() {
        view?.close()
    }
}
