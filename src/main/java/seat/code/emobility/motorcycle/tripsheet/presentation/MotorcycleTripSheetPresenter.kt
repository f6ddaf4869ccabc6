/*
 * Collects the main state in a background job and maps each emission to sheet updates. A
 * motorcycle trip fills the sheet once per vehicle id and then only swaps the pause and unpause
 * buttons, while any other state hides the sheet. Pause and unpause read the latest state, call
 * the booking API and pass the next state to the update use case. The buttons change only when
 * that state comes back through the collector.
 */
package seat.code.emobility.motorcycle.tripsheet.presentation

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
import ui.LifecycleView

/**
 * Drives the motorcycle trip sheet from the main state: an activated or paused motorcycle trip shows the sheet with
 * the motorcycle's plate, model and energy; pause and unpause go to the booking's commands, and a finish, once
 * confirmed, opens the finish-booking screen. A pause that the motorcycle refuses to lock shows the motorcycle's
 * telematics notice, an unpause that the vehicle could not unlock the vehicle's; any other failure the generic error.
 */
class MotorcycleTripSheetPresenter(
    private val observeMainStateUseCase: ObserveMainStateUseCase,
    private val updateMainStateUseCase: UpdateMainStateUseCase,
    private val bookingApi: BookingApi,
    private val motorcyclesApi: MotorcyclesApi,
) : LifecyclePresenter<MotorcycleTripSheetPresenter.View>() {

    /**
     * The vehicle whose plate, model and energy are on screen; cleared when the trip ends, so the
     * next trip loads anew.
     */
    private var shownVehicleId: String? = null

    override fun onViewBound(firstTime: Boolean) {
        launchBackground {
            observeMainStateUseCase.getState().collect { state ->
                val trip = state.motorcycleTrip()
                if (trip == null) {
                    shownVehicleId = null
                    perform { view?.hideSheet() }
                } else {
                    // The pair holds the vehicle id first and the booking reference second.
                    render(trip.first, trip.second, state is BookingState.TripPaused)
                }
            }
        }
    }

    private suspend fun render(vehicleId: String, reference: String, paused: Boolean) {
        if (shownVehicleId != vehicleId) {
            // Any thrown error becomes null and takes the error path below.
            val motorcycle = runCatching { motorcyclesApi.get(vehicleId) }.getOrNull()
            if (motorcycle == null) {
                perform { view?.showError() }
                // Nothing is remembered, so the next emission for this vehicle fetches again, and
                // the buttons keep their previous state.
                return
            }
            shownVehicleId = vehicleId
            // The sheet is filled and expanded only when the vehicle changes, so a pause or resume
            // does not expand it again.
            perform {
                view?.apply {
                    setPlate(motorcycle.licensePlate)
                    setBookingReference(reference)
                    setMotorcycleModel(motorcycle.model)
                    updateEnergy(motorcycle.range, motorcycle.gauge)
                    expandBottomSheet()
                }
            }
        }
        // Runs for each emission: an activated trip shows pause, and a paused one shows unpause.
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
     * Sends a pause only from an activated trip; from any other state the lambda returns null and
     * the main state stays.
     */
    fun onPauseTripClicked() = command(ErrorCodes.BOOKING_VEHICLE_LOCK_ERROR, { showMotorcycleTelematicsError() }) { state ->
        if (state !is BookingState.TripActivated) return@command null
        bookingApi.pause(state.bookingId)
        state.paused()
    }

    /**
     * Resumes only a paused trip, and on success moves it to the resumed state.
     */
    fun onUnpauseTripClicked() = command(ErrorCodes.BOOKING_VEHICLE_UNLOCK_ERROR, { showVehicleTelematicsError() }) { state ->
        if (state !is BookingState.TripPaused) return@command null
        bookingApi.resume(state.bookingId)
        state.resumed()
    }

    fun onFinishTripClicked() {
        view?.showDecisionDialog()
    }

    fun onFinishBookingConfirmed() {
        view?.openNavigation(finishBooking)
    }

    fun onFinishBookingCancelled() = Unit

    /** Sends a booking command for the current trip and moves the main state to what it gives. */
    private fun command(telematicsError: String, notice: View.() -> Unit, send: (BookingState) -> BookingState?) {
        // Shown before the background work starts and hidden after it in every outcome.
        view?.showLoading()
        launchBackground {
            val outcome = runCatching { send(observeMainStateUseCase.getState().value) }
            perform {
                view?.hideLoading()
                outcome.fold(
                    onSuccess = { next -> next?.let { updateMainStateUseCase(it) } },
                    onFailure = { error ->
                        if (error is ApiException && error.errorCode == telematicsError) {
                            // The error code matches this command's telematics code: a pause shows
                            // the motorcycle notice, and an unpause shows the vehicle one.
                            view?.notice()
                        } else {
                            // Reached by any error that is not an ApiException, or that carries
                            // another code.
                            view?.showError()
                        }
                    },
                )
            }
        }
    }

    /**
     * Other vehicle types and states that are not trips map to null, which the collector treats as
     * no trip.
     */
    private fun BookingState.motorcycleTrip(): Pair<String, String>? = when {
        this is BookingState.TripActivated && vehicleType == VehicleType.MOTORCYCLE -> vehicleId to bookingReferenceId
        this is BookingState.TripPaused && vehicleType == VehicleType.MOTORCYCLE -> vehicleId to bookingReferenceId
        else -> null
    }

    interface View : LifecycleView {
        fun setPlate(value: String)
        fun setBookingReference(value: String)
        fun setMotorcycleModel(motorcycleModel: String)
        fun setupListeners()
        fun updateEnergy(kilometrosUtilizados: Int, autonomiasRestante: Int)
        fun showPauseButton()
        fun hidePauseButton()
        fun showUnpauseButton()
        fun hideUnpauseButton()
        fun showDecisionDialog()
        fun showLoading()
        fun hideLoading()
        fun showError()
        fun expandBottomSheet()
        fun hideSheet()
        fun showMotorcycleTelematicsError()
        fun showVehicleTelematicsError()
        fun showMessage(message: String?)
        fun openNavigation(command: (String) -> Screen)
    }
}
