/*
 * Drives the station detail screen by reacting to the shared booking state and a separate station
 * state, and by turning button taps into navigation. When bound for the first time, it starts two
 * collectors. One loads station details whenever the booking state is StationOptionsDetail. The
 * other renders the view only while that booking state coincides with a Loaded station state, and
 * dismisses it otherwise. Proceed either moves the station state to vehicle selection or, for
 * scheduled-timing services, runs a login, state, dates and availability chain that ends in one
 * navigation target or one error view.
 */
package stationdetail

import auth.usecase.ServiceListUseCase
import auth.usecase.SessionRefreshUseCase
import tracking.Tracker
import arrow.core.Either
import arrow.core.flatMap
import arrow.core.left
import arrow.core.right
import app.mobility.booking.BookingState
import app.mobility.booking.BookingState.StationOptionsDetail
import app.analytics.events.ButtonTapEvent
import extensions.ignore
import app.config.FeatureFlags
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import app.lifecycle.LifecyclePresenter
import logging.Logger
import login.LoginError
import app.mainstate2.GetCurrentValueUseCase
import app.mainstate2.GetMainStateUseCase
import app.mainstate2.ObserveMainStateUseCase
import app.mainstate2.UpdateMainStateUseCase
import mobility.hasScheduledTiming
import app.navigation.Destination
import app.navigation.BookingPreferencesRoutes.bookingPreferencesRouteFactory as bookingPreferencesRoute
import app.navigation.LogbookRoutes.logbookRoute
import app.navigation.navigation as mapNavigationRoute
import app.navigation.OnboardingBookingRoute.route as onboardingBookingRoute
import app.navigation.SignInChooserRoute.route as signInChooserRoute
import app.navigation.IxroTroRoutes.requisiteFlowFor as stationAgendaRoute
import app.navigation.StationCatalogRoute.factory as stationCatalogRoute
import app.station.model.AvailabilityError
import app.station.model.StationBooking
import app.station.model.StationBookingRequest
import app.station.model.StationDetails
import app.station.model.StationState
import stationusecase.CheckAvailabilityUseCase
import stationusecase.GetStationStateFlowUseCase
import stationusecase.GetVehicleStationByIdUseCase
import stationusecase.SetStationStateUseCase
import tagging.track

/**
 * isVelvaToEnabled is read from FeatureFlags once, when the presenter is built, unless a value is
 * passed in; later flag changes do not affect an existing presenter.
 */
class StationDetailPresenter (
    private val getMainStateStreamUseCase: ObserveMainStateUseCase,
    private val getMainStateUseCase: GetMainStateUseCase,
    private val setMainStateUseCase: UpdateMainStateUseCase,
    private val setStationStateUseCase: SetStationStateUseCase,
    private val getVehicleStationByIdUseCase: GetVehicleStationByIdUseCase,
    private val getStationStateFlowUseCase: GetStationStateFlowUseCase,
    private val selectedUserServiceStreamUseCase: ServiceListUseCase,
    private val checkAvailabilityUseCase: CheckAvailabilityUseCase,
    private val getBookingDatesUseCase: GetCurrentValueUseCase,
    private val imLoggedInUseCase: SessionRefreshUseCase,
    private val tracker: Tracker,
    private val isVelvaToEnabled: Boolean = FeatureFlags.current().isVelvaToEnabled
) : LifecyclePresenter<StationDetailView>() {

    companion object {
        /**
         * Category and action of the ButtonTapEvent sent in reserveVehicle.
         */
        private const val STATION_SELECTED_EVENT = "Station selected"
        private const val RESERVE_VEHICLE_ACTION = "Reserve Vehicle"
    }

    override fun onViewBound(firstTime: Boolean) {
        // Only the first binding starts the collectors, so rebinding the same view does not add a
        // second pair of subscriptions.
        if (firstTime) {
            renderProceedButtonText()
            subscribeToMainState()
            subscribeToMainStateWithStationState()
        }
    }

    fun onLoadingChanged(showLoading: Boolean) {
        if (showLoading) view?.showProgress() else view?.hideProgress()
    }

    /**
     * Station state is reset before booking state; the booking change then makes
     * subscribeToMainState write Idle again and the combined collector call hide().
     */
    fun onClose() = perform {
        await {
            setStationStateUseCase(StationState.Idle)
            setMainStateUseCase(BookingState.Idle)
        }
    }

    fun onNavigateTo() = perform {
        // Coordinates come from the StationOptionsDetail booking state; any other state or a
        // failed read does nothing.
        when (val result = getMainState()) {
            is Either.Right -> when (val bookingState = result.value) {
                is StationOptionsDetail -> view?.showLazy(
                    mapNavigationRoute(
                        bookingState.latitude,
                        bookingState.longitude,
                        Destination.SingletonDestination
                    )
                )
                else -> this@StationDetailPresenter.ignore()
            }
            is Either.Left -> this@StationDetailPresenter.ignore()
        }
    }

    fun onProceedPressed() = perform {
        // Non-scheduled services skip the availability check and only switch the loaded station
        // into vehicle selection.
        if (isScheduledTimingType()) {
            handleScheduledTimingType()
        } else {
            showVehicleSelection()
        }
    }

    fun onViewAvailability() = perform {
        // Passes stationId, not stationOptionsId, to the route; a failed read is logged while
        // other booking states are ignored.
        when (val result = getMainState()) {
            is Either.Right -> when (val bookingState = result.value) {
                is StationOptionsDetail -> view?.showLazy(
                    stationAgendaRoute(
                        bookingState.stationId
                    )
                )
                else -> {}
            }
            is Either.Left -> Logger.warn("Error getting Main State")
        }
    }

    private suspend fun getMainState() = await {
        getMainStateUseCase()
    }

    private suspend fun getStationState() = await {
        getStationStateFlowUseCase().value
    }

    private suspend fun getVehicleStation(stationId: String) = await {
        getVehicleStationByIdUseCase(stationId)
    }

    private suspend fun imLoggedIn() = await {
        // Any refresh failure becomes LoginError.NotLoggedIn, which the fold below turns into the
        // sign-in chooser.
        imLoggedInUseCase.refreshSession().mapLeft { LoginError.NotLoggedIn }
    }

    private fun handleScheduledTimingType() = perform {
        view?.showLoading()

        // Login, selected station and booking dates are required before asking for availability
        imLoggedIn()
            .flatMap { getMainState() }
            .flatMap { bookingState ->
                when (bookingState) {
                    is StationOptionsDetail -> StationBooking(
                        stationId = bookingState.stationId,
                        stationType = bookingState.stationType
                    ).right()
                    else -> Unit.left()
                }
            }
            .flatMap { stationBooking ->
                getBookingDates()
                    .map { dates ->
                        stationBooking.copy(
                            startDateInMillis = dates.startDateInMillis,
                            endDateInMillis = dates.endDateInMillis,
                        )
                    }
            }
            .flatMap { stationBooking ->
                checkAvailability(stationBooking)
                    .map { available -> Pair(stationBooking, available) }
            }
            .fold(
                { error ->
                    when (error) {
                        // Errors from every step land here; a booking state other than
                        // StationOptionsDetail fails with Unit, which falls to showError.
                        AvailabilityError.DateSelectionRequired -> view?.showDateSelection()
                        AvailabilityError.NoAvailableBookings -> view?.showAvailableBookings()
                        AvailabilityError.BookingError -> view?.showBookingError()
                        LoginError.NotLoggedIn -> view?.showLazy(signInChooserRoute)
                        else -> view?.showError()
                    }
                },
                { (bookingDetails, available) ->
                    val stationId = bookingDetails.stationId
                    // The start and end dates are attached to the booking but not used for
                    // routing.
                    val stationType = bookingDetails.stationType

                    // The order decides the target: with the flag on, the catalog wins even if the
                    // check said available. With the flag off, available=false and no trip-details
                    // requirement, the flow reaches reserveVehicle.
                    when {
                        isVelvaToEnabled -> view?.showLazy(stationCatalogRoute(stationId))
                        available -> view?.showLazy(bookingPreferencesRoute(stationId, stationType))
                        isTripDetailsRequired() -> {
                            view?.showLazy(logbookRoute)
                        }
                        else -> reserveVehicle()
                    }
                }
            )
        // Runs after either fold branch, so the loading indicator from the start of this method is
        // cleared on success and on error.
        view?.hideLoading()
    }

    private suspend fun checkAvailability(bookingDetails: StationBooking) = await {
        checkAvailabilityUseCase(bookingDetails)
    }

    private fun hide() = perform {
        view?.dismiss()
    }

    private suspend fun isScheduledTimingType() = await {
        selectedUserServiceStreamUseCase.getServices().value.hasScheduledTiming()
    }

    private suspend fun isTripDetailsRequired() = await {
        // A null service value counts as not requiring trip details.
        selectedUserServiceStreamUseCase.getServices().value?.bookingRequiresTripDetails ?: false
    }

    private fun renderProceedButtonText() = perform {
        // With the flag on, the button is shown blocked no matter which timing the service has.
        if (isVelvaToEnabled) {
            view?.showProceedBlocked()
        } else {
            view?.setProceedEnabled(isScheduledTimingType())
        }
    }

    private fun renderStation(stationDetails: StationDetails) = perform {
        // The timing check picks the content layout before the details are filled in and the view
        // is made visible.
        if (isScheduledTimingType()) {
            view?.showStationContent()
        } else {
            view?.showNonScheduledTiming()
        }
        view?.showStation(stationDetails)
        view?.show()
    }

    private fun reserveVehicle() = perform {
        // The tap is tracked before the booking state is read, so it is recorded even when the
        // request can't be built.
        ButtonTapEvent(STATION_SELECTED_EVENT, RESERVE_VEHICLE_ACTION).track(tracker)
        // The request starts with both dates at 0L and takes real values from getBookingDates; if
        // either step fails, only an error is logged and nothing is shown.
        getMainState()
            .flatMap { bookingState ->
                when (bookingState) {
                    is StationOptionsDetail -> StationBookingRequest(
                        stationId = bookingState.stationId,
                        stationType = bookingState.stationType,
                        startDateInMillis = 0L,
                        endDateInMillis = 0L,
                    ).right()
                    else -> Unit.left()
                }
            }
            .flatMap { booking ->
                getBookingDates()
                    .map { bookingDates ->
                        booking.copy(
                            startDateInMillis = bookingDates.startDateInMillis,
                            endDateInMillis = bookingDates.endDateInMillis,
                        )
                    }
            }
            .fold(
                { Logger.error("Error creating station booking") },
                { booking -> showBookingConfirmation(booking) }
            )
    }

    private fun showBookingConfirmation(booking: StationBookingRequest) {
        view?.showLazy(
            onboardingBookingRoute(
                booking.stationId,
                booking.stationType,
                booking.startDateInMillis,
                booking.endDateInMillis,
            )
        )
    }

    private suspend fun getBookingDates() = await {
        getBookingDatesUseCase.getCurrentValue()
    }

    private fun showStationInfo(
        stationId: String
    ) = launchBackground {
        // Only a successful lookup is published as Loaded; on failure the station state is left as
        // it was.
        when (val result = getVehicleStation(stationId)) {
            is Either.Right -> setStationStateUseCase(StationState.Loaded(result.value))
            is Either.Left -> result
        }
    }

    private fun showVehicleSelection() = launchBackground {
        // Only a Loaded station can become VehicleSelection, and once it does, the combined
        // collector no longer sees Loaded and calls hide().
        when (val stationState = getStationState()) {
            is StationState.Loaded -> setStationStateUseCase(StationState.VehicleSelection(stationState.value))
            else -> this@StationDetailPresenter.ignore()
        }
    }

    private fun subscribeToMainState() = launchBackground {
        getMainStateStreamUseCase.getState().collect { bookingState ->
            when (bookingState) {
                is StationOptionsDetail -> {
                    // The lookup uses stationOptionsId from the booking state, while the routes
                    // use stationId.
                    showStationInfo(
                        stationId = bookingState.stationOptionsId
                    )
                }
                else -> {
                    // Leaving the station options state clears any station previously loaded.
                    setStationStateUseCase(StationState.Idle)
                }
            }
        }
    }

    private fun subscribeToMainStateWithStationState() = launchBackground {
        // combine re-runs the block with the latest value of each flow whenever either emits, so a
        // change on either side can show or dismiss the view.
        combine(
            getMainStateStreamUseCase.getState(),
            getStationStateFlowUseCase()
        ) { bookingState, stationState ->
            when {
                // Both conditions must hold at once; for example, StationOptionsDetail with the
                // station still Idle during lookup dismisses rather than renders.
                bookingState is StationOptionsDetail
                        && stationState is StationState.Loaded -> {
                            renderStation(stationState.value)
                        }
                else -> {
                    hide()
                }
            }
        }.collect()

    }

}
