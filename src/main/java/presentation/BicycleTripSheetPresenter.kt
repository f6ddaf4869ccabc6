/*
 * Watches the main state and, while the current trip is an activated or paused bicycle trip, shows
 * that trip's booking and swaps the pause and unpause buttons; any other state hides the sheet.
 * The booking is fetched only when the trip's id differs from shownBookingId, so repeated states
 * for the same trip only redraw the buttons. Pause and unpause both go through command. It reads
 * the current state and sends the call on a background task, then either writes the returned state
 * into the main state or picks a notice from the error code.
 */
package presentation

import app.config.FeatureFlags
import app.lifecycle.LifecyclePresenter
import app.mainstate2.GetMainStateUseCase
import app.mainstate2.ObserveMainStateUseCase
import app.mainstate2.UpdateMainStateUseCase
import app.mobility.booking.BookingState
import app.mobility.booking.paused
import app.mobility.booking.resumed
import app.mobility.booking.VehicleType
import app.navigation.Screen
import di.modules.RouteProvider
import di.modules.ServiceProvider
import di.modules.TripSheetApiProvider
import errors.ApiException
import bicycle.tripsheet.model.Booking
import seat.code.emobility.api.ErrorCodes
import tracking.Tracker
import ui.LifecycleView

/**
 * Drives the bicycle trip sheet from the main state: an activated or paused bicycle trip shows the sheet with its
 * booking; pause and unpause go to the booking's commands, and a confirmed finish opens the finish-booking screen.
 * A pause refused because the bicycle isn't locked shows the not-locked notice, an unpause that the vehicle could
 * not unlock the vehicle's notice; any other failure the bicycle's telematics notice.
 */
class BicycleTripSheetPresenter(
    featureFlags: FeatureFlags,
    private val observeMainStateUseCase: ObserveMainStateUseCase,
    private val updateMainStateUseCase: UpdateMainStateUseCase,
    getMainStateUseCase: GetMainStateUseCase,
    private val apiProvider: TripSheetApiProvider,
    private val serviceProvider: ServiceProvider,
    private val routeProvider: RouteProvider,
    tracker: Tracker,
) : LifecyclePresenter<BicycleTripSheetPresenter.View2>() {

    /**
     * Id of the booking last put on the sheet, reset to null when the sheet hides, so the next
     * bicycle trip always triggers a fetch. A failed fetch leaves it unchanged, so the next state
     * emission tries again.
     */
    private var shownBookingId: String? = null

    fun attachView(view: View2, firstTime: Boolean) = bindView(view, firstTime)

    override fun onViewBound(firstTime: Boolean) {
        // Runs on every bind, not only the first, and each run launches its own collector of the
        // state stream.
        launchBackground {
            observeMainStateUseCase.getState().collect { state ->
                val bookingId = when {
                    // Only trips whose vehicleType is BICYCLE count; an activated or paused trip
                    // of any other type falls to null and hides the sheet.
                    state is BookingState.TripActivated && state.vehicleType == VehicleType.BICYCLE -> state.bookingId
                    state is BookingState.TripPaused && state.vehicleType == VehicleType.BICYCLE -> state.bookingId
                    else -> null
                }
                if (bookingId == null) {
                    shownBookingId = null
                    perform { view?.hideSheet() }
                } else {
                    // The paused flag lets render choose the buttons without refetching, e.g. an
                    // activated state then a paused one with the same id only swaps Pause for
                    // Unpause.
                    render(bookingId, state is BookingState.TripPaused)
                }
            }
        }
    }

    private fun render(bookingId: String, paused: Boolean) {
        if (shownBookingId != bookingId) {
            // A thrown fetch becomes null through getOrNull and shows the diagnostics notice
            // instead of the sheet.
            val booking = runCatching { serviceProvider.booking(bookingId) }.getOrNull()
            if (booking == null) {
                perform { view?.showDiagnosticsFailDialog() }
                return
            }
            shownBookingId = bookingId
            perform { view?.showBooking(booking) }
        }
        // Runs for every bicycle state, including ones whose booking is already shown, so the
        // buttons follow each pause and unpause.
        perform {
            view?.apply {
                if (paused) {
                    hidePauseButton()
                    showUnpauseButton()
                } else {
                    hideUnpauseButton()
                    showPauseButton()
                }
            }
        }
    }

    /**
     * BOOKING_VEHICLE_LOCK_ERROR selects the not-locked notice; a tap while the trip is not
     * activated yields null, which leaves the main state untouched.
     */
    fun onPauseTripClicked() = command(ErrorCodes.BOOKING_VEHICLE_LOCK_ERROR, { showNotLockedDialog() }) { state ->
        if (state !is BookingState.TripActivated) return@command null
        // The state becomes paused only after the pause call returns; a throw skips state.paused()
        // and goes to the failure branch of command.
        apiProvider.pause(state.bookingId)
        state.paused()
    }

    fun onUnpauseTripClicked() = command(ErrorCodes.BOOKING_VEHICLE_UNLOCK_ERROR, { showVehicleFailDialog() }) { state ->
        if (state !is BookingState.TripPaused) return@command null
        apiProvider.resume(state.bookingId)
        state.resumed()
    }

    fun onFinishTripClicked() {
        view?.showFinishDialog()
    }

    fun onFinishBookingConfirmed() {
        // Passes the route factory from routeProvider to the view, which receives a function from
        // String to Screen.
        view?.showMessage(routeProvider.finishRoute())
    }

    fun onFinishBookingCancelled() = Unit

    /** Sends a booking command for the current trip and moves the main state to what it gives. */
    private fun command(refusal: String, notice: View2.() -> Unit, send: (BookingState) -> BookingState?) {
        // attachPresenter comes before the background work and detachPresenter inside perform once
        // it ends, on success and failure alike.
        view?.attachPresenter()
        launchBackground {
            // Reads the state's current value at send time, not the state last rendered, so a tap
            // racing a state change is checked against the newer state.
            val outcome = runCatching { send(observeMainStateUseCase.getState().value) }
            perform {
                view?.detachPresenter()
                // A success with a non-null state writes it through updateMainStateUseCase. An
                // ApiException carrying the refusal code shows that command's notice, e.g. a pause
                // refused with BOOKING_VEHICLE_LOCK_ERROR shows showNotLockedDialog. Any other
                // error shows the diagnostics notice.
                outcome.fold(
                    onSuccess = { next -> next?.let { updateMainStateUseCase(it) } },
                    onFailure = { error ->
                        if (error is ApiException && error.errorCode == refusal) view?.notice() else view?.showDiagnosticsFailDialog()
                    },
                )
            }
        }
    }

    interface View2 : LifecycleView {
        fun setupListeners()
        fun showFinishDialog()
        fun showPauseButton()
        fun hidePauseButton()
        fun showUnpauseButton()
        fun hideUnpauseButton()
        fun showNotLockedDialog()
        fun disableTripButtons()
        fun showMessage(command: (String) -> Screen)
        fun attachPresenter()
        fun detachPresenter()
        fun showLoadingScreen()
        fun expandSheet()
        fun hideSheet()
        fun showBooking(booking: Booking)
        fun showDiagnosticsFailDialog()
        fun showVehicleFailDialog()
    }
}
