/*
 * Collects the main state in a background job and turns each emission into sheet updates. A
 * TALNOTOR trip loads its vehicle once per vehicle id and afterwards only swaps the pause and
 * unpause buttons, while anything else collapses the sheet. The button commands read the latest
 * state, send the booking call and pass the resulting state to the update use case. The sheet
 * changes only when that state comes back through the collector.
 */
package seat.code.emobility.kickscooter.tripsheet.presentation

import app.lifecycle.LifecyclePresenter
import app.mainstate2.ObserveMainStateUseCase
import app.mainstate2.UpdateMainStateUseCase
import app.mobility.booking.BookingState
import app.mobility.booking.paused
import app.mobility.booking.resumed
import app.mobility.booking.VehicleType
import app.navigation.Screen
import app.navigation.finishBooking
import errors.ApiException
import seat.code.emobility.api.ErrorCodes
import seat.code.emobility.api.booking.BookingApi
import seat.code.emobility.api.vehicle.motorcycle.MotorcyclesApi
import talnotor.model.Booking
import ui.LifecycleView

/**
 * Drives the kick-scooter trip sheet from the main state, as the motorcycle's does: an activated or paused kick-scooter
 * trip shows the scooter; pause and unpause go to the booking's commands, a confirmed finish opens the finish-booking
 * screen. A pause that the scooter refuses to lock shows the scooter's telematics notice, an unpause that it could not
 * unlock the vehicle's; any other failure the generic error.
 */
class KickScooterTripSheetPresenter(
    private val observeMainStateUseCase: ObserveMainStateUseCase,
    private val updateMainStateUseCase: UpdateMainStateUseCase,
    private val bookingApi: BookingApi,
    private val vehiclesApi: MotorcyclesApi,
) : LifecyclePresenter<KickScooterTripSheetPresenter.View>() {

    /**
     * The vehicle whose details the sheet already shows; null forces a fresh load on the next
     * trip.
     */
    private var shownVehicleId: String? = null

    override fun onViewBound(firstTime: Boolean) {
        launchBackground {
            observeMainStateUseCase.getState().collect { state ->
                val vehicleId = when {
                    state is BookingState.TripActivated && state.vehicleType == VehicleType.TALNOTOR -> state.vehicleId
                    state is BookingState.TripPaused && state.vehicleType == VehicleType.TALNOTOR -> state.vehicleId
                    else -> null
                }
                // Any other state, or another vehicle type, clears the remembered vehicle and
                // collapses the sheet.
                if (vehicleId == null) {
                    shownVehicleId = null
                    perform { view?.collapseSheet() }
                } else {
                    render(vehicleId, state is BookingState.TripPaused)
                }
            }
        }
    }

    private fun render(vehicleId: String, paused: Boolean) {
        if (shownVehicleId != vehicleId) {
            // A lookup that throws counts as no scooter.
            val scooter = runCatching { vehiclesApi.get(vehicleId) }.getOrNull()
            if (scooter == null) {
                perform { view?.showDialog() }
                // Returns before remembering the id or setting the buttons, so the next emission
                // for this vehicle tries the lookup again.
                return
            }
            shownVehicleId = vehicleId
            perform { view?.showBooking(Booking(scooter.model, scooter.licensePlate, scooter.gauge, scooter.range)) }
        }
        // Runs on every emission. For example, TripActivated then TripPaused for the same id fetch
        // once and then only swap to the unpause button.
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
     * Pausing needs an activated trip; from any other state the command sends nothing and returns
     * null.
     */
    fun onPauseClicked() = command(ErrorCodes.BOOKING_VEHICLE_LOCK_ERROR, { showTalnoTorErrorDialog() }) { state ->
        if (state !is BookingState.TripActivated) return@command null
        bookingApi.pause(state.bookingId)
        state.paused()
    }

    fun onUnpauseClicked() = command(ErrorCodes.BOOKING_VEHICLE_UNLOCK_ERROR, { showVehicleErrorDialog() }) { state ->
        if (state !is BookingState.TripPaused) return@command null
        bookingApi.resume(state.bookingId)
        state.resumed()
    }

    fun onFinishClicked() {
        view?.showFinishDialog()
    }

    fun onFinishBookingConfirmed() {
        view?.launchCommand(finishBooking)
    }

    /**
     * Cancelling leaves the trip as it is.
     */
    fun onFinishBookingCancelled() = Unit

    /** Sends a booking command for the current trip and moves the main state to what it gives. */
    private fun command(telematicsError: String, notice: View.() -> Unit, send: (BookingState) -> BookingState?) {
        // Loading shows at once and is hidden in every outcome, including a null next state.
        view?.showLoading()
        launchBackground {
            // Reads the state's value at send time, not the one last rendered.
            val outcome = runCatching { send(observeMainStateUseCase.getState().value) }
            perform {
                view?.hideLoading()
                // Only an ApiException with this command's code gets the vehicle notice; any other
                // error, of any type, shows the generic dialog.
                outcome.fold(
                    onSuccess = { next -> next?.let { updateMainStateUseCase(it) } },
                    onFailure = { error ->
                        if (error is ApiException && error.errorCode == telematicsError) view?.notice() else view?.showDialog()
                    },
                )
            }
        }
    }

    interface View : LifecycleView {
        fun setupListeners()
        fun showBooking(booking: Booking)
        fun showPauseButton()
        fun showUnpauseButton()
        fun hidePauseButton()
        fun hideUnpauseButton()
        fun showFinishDialog()
        fun launchCommand(command: (String) -> Screen)
        fun showLoading()
        fun hideLoading()
        fun showDialog()
        fun expandSheet()
        fun collapseSheet()
        fun showTalnoTorErrorDialog()
        fun showVehicleErrorDialog()
    }
}
