/*
 * Drives a booking sheet from the app's shared main booking state. After the first bind it
 * collects the observed state stream: PreparationFinished and ReservationReady load and show the
 * booking, and every other state hides the sheet. Start trip runs the Bluetooth, location and
 * active-booking checks in that order and turns the first failure into one view call. Cancelling
 * reads the active booking, cancels it and sets the main state to Idle. Every view call goes
 * through a safe call, so when no view is attached these calls are skipped.
 */
package galdavel.presentation

import android.annotation.SuppressLint
import android.os.Build.VERSION_CODES
import app.analytics.events.ButtonTapEvent
import app.booking.model.BookingWithVehicle
import app.booking.usecases.CancelBookingUseCase
import app.booking.usecases.GetBookingWithVehicleUseCase
import app.config.FeatureFlags
import app.lifecycle.LifecyclePresenter
import app.location.IsLocationAvailableUseCase
import logging.Logger
import app.mainstate2.GetMainStateUseCase
import app.mainstate2.GetMainVehicleStateUseCase
import app.mainstate2.ObserveMainStateUseCase
import app.mainstate2.UpdateMainStateUseCase
import app.mobility.booking.BookingState
import app.mobility.booking.VehicleState
import app.navigation.BookingRoutes2
import app.permission.PermissionChecker
import app.permission2.AppPermission
import app.navigation.Screen
import result.Result
import result.failure as failureOf
import result.success as successOf
import app.system.AndroidVersionProvider
import app.tracking.Tracker
import app.ui.extensions.requireBinding
import app.view.BaseView
import kotlinx.coroutines.flow.FlowCollector
import tagging.track

class VehicleGaldaVelPresenter(
    private val getMainStateStreamUseCase: ObserveMainStateUseCase,
    private val getMainStateUseCase: GetMainStateUseCase,
    private val setMainStateUseCase: UpdateMainStateUseCase,
    private val cancelBookingUseCase: CancelBookingUseCase,
    private val getBookingWithVehicleUseCase: GetBookingWithVehicleUseCase,
    private val permissionChecker: PermissionChecker,
    private val isLocationAvailableUseCase: IsLocationAvailableUseCase,
    private val getCurrentVehicleUseCase: GetMainVehicleStateUseCase,
    private val androidVersionProvider: AndroidVersionProvider,
    private val tracker: Tracker,
) : LifecyclePresenter<VehicleGaldaVelPresenter.VehicleGaldaVelView>() {

    fun onBackPressed() = view?.close()

    /**
     * Sends a fixed analytics event; the screen and button labels are literal strings, so renaming
     * them changes the reported data.
     */
    fun trackCancelCancellationClicked() {
        track(
            ButtonTapEvent(
                screen = "Start trip",
                button = "Cancel Cancellation",
            ),
            tracker,
        )
    }

    /**
     * Progress shows first. Either failure path (reading the active booking or cancelling) logs,
     * hides progress and shows an error. On success progress is not hidden here; if the observed
     * stream then emits Idle, the collector's else branch hides it through hideSheet. The result
     * of setMainStateToIdle is not checked.
     */
    fun onCancelBookingConfirmed() = perform {
        view?.showProgress()
        when (val activeBookingResult = getActiveBooking()) {
            is Result.Failure -> {
                Logger.error("Error canceling booking ${activeBookingResult.error}")
                view?.hideProgress()
                view?.showError()
            }
            is Result.Success -> {
                when (val cancelResult = cancelBooking(activeBookingResult.value.bookingId)) {
                    is Result.Failure -> {
                        Logger.error("Error canceling booking ${cancelResult.error}")
                        view?.hideProgress()
                        view?.showError()
                    }
                    is Result.Success -> setMainStateToIdle()
                }
            }
        }
    }

    /**
     * Success needs both Bluetooth keys to map to true. A missing key reads as null, which is not
     * true, so a map holding only CONNECT=true fails. Below Android 12 (API 31) failure goes to
     * requireBinding; from API 31 on the permission request is shown again.
     */
    fun onBluetoothPermissionsResult(permissions: Map<String, Boolean>) {
        when (checkBluetoothPermissions(permissions)) {
            is Result.Success -> Logger.debug("Bluetooth permissions granted for Android 11 or above")
            is Result.Failure -> {
                if (androidVersionProvider.sdkVersion() < VERSION_CODES.S) {
                    requireBinding()
                } else {
                    view?.showBluetoothPermissionRequest()
                }
            }
        }
    }

    /**
     * The result is typed Result<Failure, Any> so that one variable can hold the Unit successes
     * and the ActiveBooking success. For example, a denied Bluetooth permission skips the location
     * and booking checks and leads only to showBluetoothDenied. The inner when covers every
     * Failure subclass, so adding a subclass needs a new branch here.
     */
    fun onStartTrip() = perform {
        // Each check only runs when the previous one succeeded.
        var result: Result<Failure, Any> = checkMandatoryBluetoothGranted()
        if (result is Result.Success) result = checkMandatoryLocationGranted()
        if (result is Result.Success) result = getActiveBooking()
        when (result) {
            is Result.Success -> view?.setDismissListener(BookingRoutes2.requisiteFlowFor)
            is Result.Failure -> when (result.error) {
                is Failure.NoActiveBooking -> view?.showError()
                is Failure.BookingNotReady -> view?.showError()
                is Failure.FinePermissionDenied -> view?.showFinePermissionDenied()
                is Failure.LocationUnavailable -> view?.showLocationUnavailable()
                is Failure.BluetoothPermissionDenied -> view?.showBluetoothDenied()
            }
        }
    }

    /**
     * Subscribing only on the first bind keeps a rebound view from starting a second collector on
     * the same stream.
     */
    override fun onViewBound(isFirst: Boolean) {
        if (isFirst) {
            subscribeToMainState()
        }
    }

    /**
     * Each emitted BookingState goes to MainStateCollector.emit, which picks how the sheet is
     * rendered.
     */
    private fun subscribeToMainState() = launchBackground {
        getMainStateStreamUseCase.observeMainState()
            .collect(MainStateCollector())
    }

    private fun hideSheet() = perform {
        view?.hideProgress()
        view?.hideContent()
    }

    /**
     * Fills in the booking and then calls showLoading, in that order.
     */
    private fun showBookingDetails(booking: BookingWithVehicle) {
        view?.showBooking(booking)
        view?.showLoading()
    }

    /**
     * The keys are the platform permission name strings as they appear in the permission result
     * map.
     */
    private fun checkBluetoothPermissions(permissions: Map<String, Boolean>): Result<Failure.BluetoothPermissionDenied, Unit> {
        return if (permissions["android.permission.BLUETOOTH_CONNECT"] == true &&
            permissions["android.permission.BLUETOOTH_SCAN"] == true
        ) {
            successOf(Unit)
        } else {
            failureOf(Failure.BluetoothPermissionDenied)
        }
    }

    /**
     * Only PreparationFinished and ReservationReady count as active. A failed state read and any
     * other state both give NoActiveBooking, so callers cannot tell them apart.
     */
    private suspend fun getActiveBooking() = await {
        when (val state = getMainStateUseCase.getMainState()) {
            is Result.Failure -> {
                failureOf(Failure.NoActiveBooking)
            }
            is Result.Success -> {
                when (val value = state.value) {
                    is BookingState.PreparationFinished -> {
                        successOf(ActiveBooking(value.bookingId, value.vehicleId))
                    }
                    is BookingState.ReservationReady -> {
                        successOf(ActiveBooking(value.bookingId, value.vehicleId))
                    }
                    else -> {
                        failureOf(Failure.NoActiveBooking)
                    }
                }
            }
        }
    }

    /**
     * A failed lookup is only logged and leaves the view unchanged. Callers still go on to show
     * their status afterwards.
     */
    private suspend fun renderBooking(bookingId: String) =
        when (val bookingState = getBookingWithVehicle(bookingId)) {
            is Result.Failure -> Logger.error("Error getting booking with vehicle")
            is Result.Success -> showBookingDetails(bookingState.value)
        }

    /**
     * Any update failure becomes a failure carrying Unit, so the use case's error detail is
     * dropped.
     */
    private suspend fun setMainStateToIdle() = await {
        when (setMainStateUseCase.updateMainState(BookingState.Idle)) {
            is Result.Failure -> failureOf(Unit)
            is Result.Success -> successOf(Unit)
        }
    }

    /**
     * The NewApi warning is suppressed because the permission check is reached only when
     * needsBluetoothPermission confirms API 31 or higher. A failed vehicle-state read maps to
     * BookingNotReady. Example: on API 30 with a Bluetooth-required vehicle the result is success
     * with no permission check.
     */
    @SuppressLint("NewApi")
    private suspend fun checkMandatoryBluetoothGranted() = await {
        when (val vehicleState = getCurrentVehicleUseCase.getVehicleState()) {
            is Result.Failure -> failureOf(Failure.BookingNotReady)
            is Result.Success -> {
                when {
                    !needsBluetoothPermission(vehicleState.value) -> successOf(Unit)
                    else -> when (permissionChecker.checkPermission(AppPermission.BLUETOOTH_DEVICE_SCAN)) {
                        is Result.Failure -> failureOf(Failure.BluetoothPermissionDenied)
                        is Result.Success -> successOf(Unit)
                    }
                }
            }
        }
    }

    private fun needsBluetoothPermission(vehicleState: VehicleState) =
        vehicleState.isBluetoothRequired() && androidVersionProvider.sdkVersion() >= VERSION_CODES.S

    /**
     * When the feature flag is off, this returns success without checking anything. Otherwise a
     * denied fine-location permission returns FinePermissionDenied before location availability is
     * checked.
     */
    private suspend fun checkMandatoryLocationGranted(): Result<Failure, Unit> = await {
        if (!FeatureFlags.get().isLocationCheckEnabled()) return@await successOf(Unit)
        val result = hasFineLocationPermissionEnabled()
        if (result is Result.Failure) return@await result
        hasLocationAvailable()
    }

    private suspend fun hasLocationAvailable(): Result<Failure, Unit> = await {
        when (isLocationAvailableUseCase.execute()) {
            is Result.Success -> successOf(Unit)
            is Result.Failure -> failureOf(Failure.LocationUnavailable)
        }
    }

    private suspend fun hasFineLocationPermissionEnabled(): Result<Failure, Unit> = await {
        when (permissionChecker.checkPermission(AppPermission.LOCATION_FINE)) {
            is Result.Success -> successOf(Unit)
            is Result.Failure -> failureOf(Failure.FinePermissionDenied)
        }
    }

    /**
     * Renders the booking first, then marks the preparation-finished status. Both calls run inside
     * one perform block.
     */
    private fun treatStatePreparationFinished(bookingState: BookingState.PreparationFinished) = perform {
        renderBooking(bookingState.bookingId)
        view?.showPreparationFinished()
    }

    /**
     * Same order as the preparation-finished handler, but ending with showReady.
     */
    private fun treatStateReady(bookingState: BookingState.ReservationReady) = perform {
        renderBooking(bookingState.bookingId)
        view?.showReady()
    }

    private suspend fun getBookingWithVehicle(bookingId: String) =
        await { getBookingWithVehicleUseCase.execute(bookingId) }

    private suspend fun cancelBooking(bookingId: String) = await {
        cancelBookingUseCase.execute(bookingId)
    }

    interface VehicleGaldaVelView : BaseView {
        fun showFinePermissionDenied()
        fun showLocationUnavailable()
        fun showBooking(bookingWithVehicle: BookingWithVehicle)
        fun showProgress()
        fun hideProgress()
        /**
         * Receives a function that maps a String to the next Screen; onStartTrip passes
         * BookingRoutes2.requisiteFlowFor.
         */
        fun setDismissListener(dismissListener: (String) -> Screen)
        fun showLoading()
        fun showReady()
        fun hideContent()
        fun showPreparationFinished()
        fun showBluetoothDenied()
        fun showBluetoothPermissionRequest()
        fun showError()
        fun close()
    }

    /**
     * Built from either of the two active booking states. Cancellation reads its bookingId.
     */
    data class ActiveBooking(
        val bookingId: String,
        val vehicleId: String,
    )

    /**
     * In onStartTrip each case maps to one view call, but NoActiveBooking and BookingNotReady both
     * end in the generic showError.
     */
    sealed class Failure {
        object LocationUnavailable : Failure()
        object FinePermissionDenied : Failure()
        object NoActiveBooking : Failure()
        object BookingNotReady : Failure()
        object BluetoothPermissionDenied : Failure()
    }

    companion object

    /**
     * Renders the sheet for booking states that show it and hides it for all others.
     */
    private inner class MainStateCollector : FlowCollector<BookingState> {
        /**
         * The states handled here are the same two that getActiveBooking accepts. Any other state,
         * including Idle after a cancellation, hides the sheet.
         */
        override suspend fun emit(bookingState: BookingState) {
            when (bookingState) {
                is BookingState.PreparationFinished -> treatStatePreparationFinished(bookingState)
                is BookingState.ReservationReady -> treatStateReady(bookingState)
                else -> hideSheet()
            }
        }
    }
}
