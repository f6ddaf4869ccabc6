/*
 * Runs the in-trip sheet for a booked car: it follows the booking state and the car's telematics
 * connection, fills the view with the active booking's details, and sends lock and unlock commands
 * to the car. Binding the view starts two background collectors, one per stream, and each one only
 * turns events into view calls. Lock and unlock check Bluetooth first and then run the command.
 * Any failure in that chain becomes a TripAction, which picks the message shown. Command timing,
 * finish-trip steps and button taps go to the tracker, and that tracking is skipped when the main
 * state can't be read.
 */
package car.tripsheet.presentation

import analytics.vehicle.VehicleCommandEvent
import analytics.vehicle.VehicleScreenEvent
import app.analytics.events.ButtonTapEvent
import app.analytics.events.ScreenExitEvent
import app.mainstate2.GetMainStateUseCase
import app.mainstate2.ObserveMainStateUseCase
import app.mobility.booking.BookingState
import app.mobility.booking.PropulsionType
import app.navigation.finishBooking
import extensions.doNothing
import booking2.manufacturerModel
import bluetooth.BluetoothUtils
import bookingusecases.BookingWithCarUseCase
import analytics.carlock.LockCarEvent
import analytics.carlock.UnlockCarEvent
import finishtripevents.FinishTripConfirmedEvent
import finishtripevents.FinishTripDeclinedEvent
import logging.Logger
import result.Result
import result.failure as error
import result.success
import app.lifecycle.LifecyclePresenter
import app.navigation.Screen
import seat.code.android.core.telematics.continental.delegate.ContinentalClientCommandError
import stateobserving.observe
import tagging.track
import telematics.config.TelematicsEvent
import telematicsusecases.CarTelematicsStreamStateUseCase
import telematicsusecases.LockTelematicCommandUseCase
import telematicsusecases.UnlockTelematicCommandUseCase
import tracking.Tracker
import app.view.BaseView

/**
 * Every view call goes through the nullable view, so work that finishes while no view is bound
 * changes nothing on screen but still sends its tracking events.
 */
@Suppress("TooManyFunctions")
class CarTripSheetPresenter(
    private val getMainStateStreamUseCase: ObserveMainStateUseCase,
    private val getCarTelematicsStreamStateUseCase: CarTelematicsStreamStateUseCase,
    private val getMainStateUseCase: GetMainStateUseCase,
    private val getBookingWithCarUseCase: BookingWithCarUseCase,
    private val unlockTelematicCommandUseCase: UnlockTelematicCommandUseCase,
    private val lockTelematicCommandUseCase: LockTelematicCommandUseCase,
    private val bluetoothUtils: BluetoothUtils,
    private val tracker: Tracker
) : LifecyclePresenter<CarTripSheetPresenter.View>() {

    companion object

    /**
     * The display contract the presenter drives; the presenter only calls these methods and never
     * reads anything back from the view.
     */
    interface View : BaseView {
        /**
         * Show common finished status message.
         */
        fun showFinishBookingConfirmationDialog()

        /**
         * Show error status message.
         */
        fun showError(error: Throwable)

        /**
         * Close sheet showing confirmation status message.
         */
        fun showBluetoothOffError()

        /**
         * Close sheet showing declined status message.
         */
        fun showBluetoothFoundError()

        /**
         * Show bluetooth off message.
         */
        fun showBluetoothOff()

        /**
         * Show bluetooth connection failed message.
         */
        fun showBluetoothConnectionFailed()

        /**
         * Show progress for certain car command. Used to inform user about processing certain command.
         */
        fun showCommandProgress()

        /**
         * Show confirmation dialog for finishing booking.
         */
        fun showConfirmationDialog(finishBookingLinks: (String) -> Screen)

        /**
         * Hide all notices
         */
        fun hideAllNotices()

        /**
         * Hide loading overlay
         */
        fun hideLoading()

        /**
         * Hide active search loading overlay
         */
        fun hideActiveSearchLoading()

        /**
         * Show active search scanning loader.
         */
        fun showActiveSearchScanning()

        /**
         * Show active search connecting loader.
         */
        fun showActiveSearchConnecting()

        /**
         * Show booking loading overlay
         */
        fun showBookingLoading()

        /**
         * Show booking reference.
         */
        fun showBookingReference(reference: String)

        /**
         * Show booking status (vehicle make and model).
         */
        fun showBookingStatus(status: String?)

        /**
         * Show vehicle name/label.
         */
        fun showVehicleName(name: String?)

        /**
         * Show battery level by range and gauge.
         */
        fun showBatteryLevel(range: Int, gauge: Int)

        /**
         * Show fuel level by range and gauge.
         */
        fun showFuelLevel(range: Int, gauge: Int)
    }

    /**
     * Failure values for the Result chains. Confirmed comes from a disabled Bluetooth adapter and
     * Cancelled from a failed lock or unlock command; handleAction maps each one to a view
     * message.
     */
    private sealed class TripAction {
        object Confirmed : TripAction()
        object Declined : TripAction()
        object Cancelled : TripAction()
    }

    /**
     * trackFinishTrip waits for a main-state read inside the same block, so the dialog only
     * appears after that read has returned.
     */
    fun onFinishBooking() = perform {
        trackFinishTrip()
        view?.showFinishBookingConfirmationDialog()
    }

    fun onFinishBookingCancelled() = perform {
        // The tap event is tracked in a separate background launch, so this returns without
        // waiting for the main-state read.
        trackFinishTripConfirmationDialogEvent("Cancel Finish Trip")
    }

    fun onFinishBookingConfirmed() = perform {
        trackFinishTripConfirmationDialogEvent("Confirm Finish Trip")
        lockTelematicCommandUseCase.execute()
        // finishBooking is handed over as the function the dialog uses to turn a string into the
        // Screen to open.
        view?.showConfirmationDialog(finishBooking)
    }

    /**
     * Progress is shown before the Bluetooth check. hideLoading at the end runs after both the
     * success and the failure branch.
     */
    fun onLockCar() = perform {
        track(LockCarEvent(), tracker)
        view?.showCommandProgress()
        // If Bluetooth is off, flatMap never calls lockCar, and Confirmed goes straight to
        // handleAction, which shows the Bluetooth-off error. A failed command yields Cancelled
        // instead, which shows the other Bluetooth error.
        checkBluetooth()
            .flatMap { lockCar() }
            .foldResult(
                success = { this@CarTripSheetPresenter.doNothing() },
                failure = { handleAction(it) }
            )
        view?.hideLoading()
    }

    /**
     * The exit reason is tracked before the message is shown. Unlike the command handlers, this
     * method does not go through perform.
     */
    fun onBluetoothOff() {
        track(ScreenExitEvent("BT turned off"), tracker)
        view?.showBluetoothOff()
    }

    fun onBluetoothConnectionFailed() {
        track(ScreenExitEvent("BT connection failed"), tracker)
        view?.showBluetoothConnectionFailed()
    }

    /**
     * Follows onLockCar step by step, but tracks UnlockCarEvent and calls unlockCar in place of
     * lockCar.
     */
    fun onUnlockCar() = perform {
        track(UnlockCarEvent(), tracker)
        view?.showCommandProgress()
        checkBluetooth()
            .flatMap { unlockCar() }
            .foldResult(
                success = { this@CarTripSheetPresenter.doNothing() },
                failure = { handleAction(it) }
            )
        view?.hideLoading()
    }

    /**
     * Both streams are subscribed on each bind; when bound is false, this method does nothing.
     */
    override fun onViewBound(bound: Boolean) {
        if (bound) {
            subscribeToMainState()
            subscribeToCarTelematicsState()
        }
    }

    /**
     * Used both for non-trip states and for main-state stream errors, so the loading overlay and
     * all notices are cleared whenever there is no active trip to show.
     */
    private fun hide() {
        perform {
            view?.hideLoading()
            view?.hideAllNotices()
        }
    }

    private fun hideActiveSearchLoading() {
        perform {
            view?.hideActiveSearchLoading()
        }
    }

    /**
     * Only whether the adapter is enabled is checked: enabled gives success(Unit) so the command
     * can run, and disabled gives Confirmed as the failure.
     */
    private fun checkBluetooth(): Result<TripAction, Unit> {
        return when {
            bluetoothUtils.isEnabled() -> success(Unit)
            else -> error(TripAction.Confirmed)
        }
    }

    private suspend fun getBookingWithCar(bookingId: String) = await {
        getBookingWithCarUseCase.execute(bookingId)
    }

    private suspend fun getMainState() = await {
        getMainStateUseCase.getMainState()
    }

    /**
     * Returns the fixed tag only for TripActivated and null for every other state, which is what
     * makes both tracking helpers skip events outside a trip.
     */
    private fun mainStateTag(mainState: BookingState): String? {
        return (mainState as? BookingState.TripActivated)?.let { "Intrip" }
    }

    /**
     * Paired with mainStateTag: gives the trip's vehicle id as the event value, or null outside
     * TripActivated.
     */
    private fun mainStateTagValue(mainState: BookingState): String? {
        return (mainState as? BookingState.TripActivated)?.let { it.vehicleId }
    }

    /**
     * Declined and Cancelled share one branch, so a failed lock or unlock shows the same message
     * as a declined action.
     */
    private fun handleAction(action: TripAction) = when (action) {
        TripAction.Confirmed -> onConfirmed()
        TripAction.Declined,
        TripAction.Cancelled -> onDeclined()
    }

    private fun showActiveSearchConnectingLoading() {
        perform {
            view?.showActiveSearchConnecting()
        }
    }

    private fun showActiveSearchScanningLoading() {
        perform {
            view?.showActiveSearchScanning()
        }
    }

    private fun onDeclined() {
        track(FinishTripDeclinedEvent(), tracker)
        view?.showBluetoothFoundError()
    }

    private fun onConfirmed() {
        track(FinishTripConfirmedEvent(), tracker)
        view?.showBluetoothOffError()
    }

    /**
     * Maps each telematics event to the active-search loader state. For example, Disconnected,
     * then Connecting, then Connected moves from the scanning loader to the connecting loader and
     * then hides the active-search loader.
     */
    private fun subscribeToCarTelematicsState() = launchBackground {
        getCarTelematicsStreamStateUseCase
            .observe()
            .collect { state ->
                when (state) {
                    // Every one of these events keeps the scanning loader visible. Only Connecting,
                    // Connected and Idle change it, and any other event leaves the view as it is.
                    TelematicsEvent.Disconnecting,
                    TelematicsEvent.Resumed,
                    TelematicsEvent.Paused,
                    TelematicsEvent.Disconnected -> showActiveSearchScanningLoading()
                    TelematicsEvent.Connecting -> showActiveSearchConnectingLoading()
                    TelematicsEvent.Connected,
                    TelematicsEvent.Idle -> hideActiveSearchLoading()
                    else -> this@CarTripSheetPresenter.doNothing()
                }
            }
    }

    /**
     * Each TripActivated emission fetches the booking again and redraws the sheet. Any other
     * state, and the stream's error callback, clear the sheet through hide().
     */
    private fun subscribeToMainState() = launchBackground {
        getMainStateStreamUseCase
            .observeMainState()
            .observe({ state ->
                when (state) {
                    is BookingState.TripActivated -> show(state)
                    else -> hide()
                }
            }, {
                hide()
            })
    }

    /**
     * The duration is measured inside the launched job, so it counts up to when the job runs and
     * not up to the call. For example, startTime 1000 and a run at 1350 give 350 ms. A null error
     * gives SUCCEED with an empty message; otherwise the result is FAILED with the error's reason.
     */
    private fun trackCommand(
        startTime: Long,
        command: VehicleCommandEvent.CommandType,
        error: ContinentalClientCommandError? = null
    ) = launchBackground {
        val commandTime = System.currentTimeMillis() - startTime
        val (result, errorMessage) = error?.run {
            VehicleCommandEvent.CommandResult.FAILED to reason
        } ?: VehicleCommandEvent.CommandResult.SUCCEED to ""
        track(VehicleCommandEvent(result, commandTime, errorMessage, command), tracker)
    }

    /**
     * Tracks only during an active trip: both the tag and the value must be non-null, and a failed
     * main-state read is ignored.
     */
    private suspend fun trackFinishTrip() {
        getMainState().foldResult(success = { mainState ->
            mainStateTag(mainState)?.let { tag ->
                mainStateTagValue(mainState)?.let { value ->
                    track(VehicleScreenEvent(tag, value), tracker)
                }
            }
        }, failure = {})
    }

    /**
     * The string parameter is passed with the in-trip tag into ButtonTapEvent. Nothing is tracked
     * outside a trip or when the read fails.
     */
    private fun trackFinishTripConfirmationDialogEvent(view: String) = launchBackground {
        getMainState().foldResult(
            success = { backgroundState ->
                mainStateTag(backgroundState)?.let { tag ->
                    track(ButtonTapEvent(tag, view), tracker)
                }
            },
            failure = {}
        )
    }

    /**
     * startTime is taken before the command, so the tracked duration covers the whole call. On
     * failure, the command's throwable, if there is one, is shown before Cancelled is returned. On
     * success, the command's result value is ignored and Unit is returned.
     */
    private suspend fun lockCar(): Result<TripAction.Cancelled, Unit> = await {
        val startTime = System.currentTimeMillis()
        lockTelematicCommandUseCase.execute()
            .foldResult({ commandResult ->
                trackCommand(startTime, VehicleCommandEvent.CommandType.LOCK)
                success(Unit)
            }, { commandError: ContinentalClientCommandError ->
                trackCommand(startTime, VehicleCommandEvent.CommandType.LOCK, commandError)
                commandError.error?.run { view?.showError(this) }
                error(TripAction.Cancelled)
            })
    }

    /**
     * Same flow as lockCar, tracked as UNLOCK.
     */
    private suspend fun unlockCar(): Result<TripAction.Cancelled, Unit> = await {
        val startTime = System.currentTimeMillis()
        unlockTelematicCommandUseCase.execute()
            .foldResult({ commandResult ->
                trackCommand(startTime, VehicleCommandEvent.CommandType.UNLOCK)
                success(Unit)
            }, { commandError: ContinentalClientCommandError ->
                trackCommand(startTime, VehicleCommandEvent.CommandType.UNLOCK, commandError)
                commandError.error?.run { view?.showError(this) }
                error(TripAction.Cancelled)
            })
    }

    /**
     * The booking is fetched by the trip's booking id. If the fetch fails, only a log line is
     * written and the view's fields stay as they were. Range and gauge go to the battery or fuel
     * display, depending on propulsion type.
     */
    private fun show(state: BookingState.TripActivated) {
        perform {
            getBookingWithCar(state.bookingId)
                .foldResult(failure = {
                    Logger.log("Error getting booking ${state.bookingId}: $it")
                }, success = { booking ->
                    view?.showBookingLoading()
                    view?.showBookingReference(booking.carLicensePlate)
                    view?.showBookingStatus(booking.manufacturerModel())
                    view?.showVehicleName(booking.carLabel)
                    when (booking.propulsionType) {
                        PropulsionType.ELECTRIC -> {
                            view?.showBatteryLevel(booking.carRange, booking.carGauge)
                        }
                        PropulsionType.COMBUSTION -> {
                            view?.showFuelLevel(booking.carRange, booking.carGauge)
                        }
                        // Other propulsion types show no level.
                        else -> this@CarTripSheetPresenter.doNothing()
                    }
                })
            // Runs after either branch, so the overlay shown on success is hidden once the fields
            // are filled, and hideLoading is also called after a failed fetch.
            view?.hideLoading()
        }
    }
}
