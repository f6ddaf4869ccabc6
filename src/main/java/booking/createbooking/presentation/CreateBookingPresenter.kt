/*
 * Creates a booking as soon as the view binds, then picks the follow-up dialog. onViewBound reads
 * every booking input from the bound view, loads booking preferences and calls the create use
 * case. A failure goes to handleCreateBookingError, which fetches dialog texts and calls the
 * matching view method. On success the main state becomes Idle, and the selected services then
 * choose between a ride-hailing prompt, a scheduled confirmation, a schedule notice or closing.
 * The public button handlers track taps, pass a route to updateTitle and close the view.
 */
package booking.createbooking.presentation

import tracking.Tracker
import app.analytics.events.ButtonTapEvent
import app.booking4.Booking
import app.booking4.BookingStep
import app.errors.reportError
import app.lifecycle.LifecyclePresenter
import logging.Logger
import app.mainstate2.GetVehicleListUseCase
import app.mainstate2.UpdateMainStateUseCase
import app.mobility.booking.BookingState
import app.mobility.booking.StationType
import app.mobility.booking.VehicleType
import app.navigation.CheckoutRoute
import app.navigation.Screen
import app.navigation.ServiceHoursRoute
import result.Result
import mobility.service.isAlvaLin as isRideHailing
import mobility.service.isScheduled
import app.view.BaseView
import auth.usecase.ServiceListUseCase
import booking.createbooking.domain.CreateBookingUseCase
import booking.createbooking.mapper.toBookingPreferenceRemote
import booking.createbooking.presentation.dialog.DialogModel

internal class CreateBookingPresenter(
    private val createBookingUseCase: CreateBookingUseCase,
    private val setMainStateUseCase: UpdateMainStateUseCase,
    private val selectedUserServiceStreamUseCase: ServiceListUseCase,
    private val dialogsTextsDelegate: DialogsTextsDelegate,
    private val getBookingPreferencesUseCase: GetVehicleListUseCase,
    private val tracker: Tracker,
) : LifecyclePresenter<CreateBookingPresenter.CreateBookingView>() {

    /**
     * Every failure is logged and reported before any UI. The texts come from the delegate per
     * step. If they cannot be loaded, or the step has no dialog of its own, the fallback is
     * showMessage with the step's toString.
     */
    private fun handleCreateBookingError(error: BookingStep) {
        Logger.error("Create booking error: $error")
        reportError()

        val textsResult = dialogsTextsDelegate.getErrorTexts(error)
        when (textsResult) {
            is Result.Success -> {
                val texts = textsResult.value
                when (error) {
                    BookingStep.UnknownError -> getView()?.showUnknownError(texts)
                    BookingStep.PaymentRequired -> getView()?.showPaymentRequired(texts)
                    BookingStep.VehicleUnavailable -> getView()?.showVehicleUnavailable(texts)
                    BookingStep.NetworkError -> getView()?.showNetworkError(texts)
                    BookingStep.InsufficientFunds -> getView()?.showInsufficientFunds(texts)
                    BookingStep.AuthError -> getView()?.showAuthError(texts)
                    BookingStep.Conflict -> getView()?.showConflict(texts)
                    BookingStep.ServerError -> getView()?.showServerError(texts)
                    BookingStep.NoVehicleAvailable -> getView()?.showNoVehicleAvailable(texts)
                    BookingStep.PriceChanged -> getView()?.showPriceChanged(texts)
                    BookingStep.InvalidDuration -> getView()?.showInvalidDuration(texts)
                    BookingStep.TimingNotAllowed -> getView()?.showTimingNotAllowed(texts)
                    // Both timeout steps share one dialog.
                    BookingStep.Timeout, BookingStep.ConnectionTimeout -> getView()?.showTimeoutError(texts)
                    BookingStep.Overlimit -> getView()?.showOverlimit(texts)
                    else -> getView()?.showMessage(error.toString())
                }
            }
            is Result.Failure -> {
                getView()?.showMessage(error.toString())
            }
        }
    }

    /**
     * isFirstLaunch is never read, so a booking is created on every bind, not only the first.
     */
    override fun onViewBound(isFirstLaunch: Boolean) = perform {
        // With no bound view, nothing is built or sent.
        val view = getView() ?: return@perform

        // An explicit vehicle type wins; otherwise it is derived from the station type.
        // StationType.UNKNOWN with no vehicle type throws in toVehicleType. If both are null,
        // vehicleType stays null and the schedule notice is skipped later.
        val vehicleType = view.getVehicleType() ?: view.getStationType()?.toVehicleType()

        // A null preference result stays null rather than becoming an empty list.
        val bookingPreferences = getBookingPreferences()?.map {
            it.toBookingPreferenceRemote()
        }

        // Each Booking field is filled from the view getter paired with it here; nullable values
        // pass through unchecked.
        val booking = Booking(
            vehicleId = view.getUserId(),
            vehicleType = vehicleType,
            stationId = view.getBookingCode(),
            stationType = view.getStationType(),
            reservationStart = view.getVehicleId(),
            reservationEnd = view.getRideId(),
            destination = view.getSessionToken(),
            reason = view.getCompanyId(),
            visitedPartner = view.getStartAddress(),
            passengers = view.getMaxDurationMinutes(),
            destinationStationId = view.getEndAddress(),
            passesIds = view.getTags(),
            bookingPreferences = bookingPreferences,
            physicalKeysRequested = view.isAutoExtendEnabled(),
            vehicleGroupId = view.getPaymentMethodId(),
        )

        // Only a successful create moves the main state to Idle. A failure shows its error and
        // returns before any service-based dialog.
        when (val result = createBooking(booking = booking)) {
            is Result.Success -> setMainState(state = BookingState.Idle)
            is Result.Failure -> {
                handleCreateBookingError(result.error)
                return@perform
            }
        }

        // This check runs first and returns. A service that is both ride-hailing and scheduled
        // therefore only gets the ride-hailing prompt.
        if (isRideHailing()) {
            getView()?.showAlvaLinPrompt(error = dialogsTextsDelegate.getAlvaLinTexts())
            return@perform
        }

        if (isScheduledTimingType()) {
            getView()?.showScheduledConfirm(error = dialogsTextsDelegate.getScheduledTexts())
        } else {
            if (vehicleType != null) {
                // showScheduleNotice returns Unit, so the elvis branch runs only when no view is
                // bound, and then onClose finds no view either.
                getView()?.showScheduleNotice(dialogsTextsDelegate.getScheduleNoticeTexts(vehicleType))
                    ?: onClose()
            } else {
                onClose()
            }
        }
    }

    private suspend fun createBooking(booking: Booking) = await {
        createBookingUseCase.execute(booking = booking)
    }

    private suspend fun getBookingPreferences() = await {
        getBookingPreferencesUseCase()
    }

    /**
     * Both service checks read the stream's current value at call time rather than observing later
     * changes.
     */
    private suspend fun isRideHailing() = await {
        selectedUserServiceStreamUseCase.getServices().value.isRideHailing()
    }

    private suspend fun isScheduledTimingType() = await {
        selectedUserServiceStreamUseCase.getServices().value.isScheduled()
    }

    fun onClose() = getView()?.close()

    /**
     * Only the four concrete station types map across; UNKNOWN is rejected with
     * IllegalArgumentException.
     */
    private fun StationType.toVehicleType(): VehicleType {
        return when (this) {
            StationType.CAR -> VehicleType.CAR
            StationType.MOTORCYCLE -> VehicleType.MOTORCYCLE
            StationType.BICYCLE -> VehicleType.BICYCLE
            StationType.TALNOTOR -> VehicleType.TALNOTOR
            StationType.UNKNOWN -> throw IllegalArgumentException("Invalid Station Type")
        }
    }

    private suspend fun setMainState(state: BookingState) = await {
        setMainStateUseCase(
            state = state,
        )
    }
    /**
     * The tap is tracked with its screen and button labels before the view closes.
     */
    fun onTripScheduledConfirmed() {
        tracker.track(
            ButtonTapEvent(
                "Trip Scheduled Confirmation",
                "Understood"
            )
        )
        getView()?.close()
    }
    fun onGoToServiceHours() {
        // The route factory is handed to the view before close, so the view receives the target
        // screen while it is still open.
        getView()?.updateTitle(ServiceHoursRoute.route)
        getView()?.apply {
            close()
        }
    }

    fun onGoToWallet() {

        getView()?.updateTitle(CheckoutRoute.factory)
        getView()?.apply {
            close()
        }
    }
    /**
     * Implemented by the screen: one show method per dialog plus nullable getters that supply the
     * booking inputs onViewBound reads.
     */
    interface CreateBookingView : BaseView {
        fun showMessage(message: String)
        fun showAlvaLinPrompt(error: DialogModel)
        fun showUnknownError(error: DialogModel)
        fun showNoVehicleAvailable(error: DialogModel)
        fun showPriceChanged(error: DialogModel)
        fun showInvalidDuration(error: DialogModel)
        fun showTimingNotAllowed(error: DialogModel)
        fun showTimeoutError(error: DialogModel)
        fun showAuthError(error: DialogModel)
        fun showServerError(error: DialogModel)
        fun showNetworkError(error: DialogModel)
        fun showInsufficientFunds(error: DialogModel)
        fun showConflict(error: DialogModel)
        fun showVehicleUnavailable(error: DialogModel)
        fun showScheduledConfirm(error: DialogModel)
        fun showScheduleNotice(error: DialogModel)
        fun showOverlimit(error: DialogModel)
        fun showPaymentRequired(error: DialogModel)
        fun getBookingCode(): String?
        fun getUserId(): String?
        fun getSessionToken(): String?
        fun getVehicleId(): Long?
        fun getRideId(): Long?
        fun getCompanyId(): String?
        fun getStationType(): StationType?
        fun getVehicleType(): VehicleType?
        fun getStartAddress(): String?
        fun getEndAddress(): String?
        fun isAutoExtendEnabled(): Boolean?
        fun getTags(): List<String>?
        fun getPaymentMethodId(): String?
        fun getMaxDurationMinutes(): Int?
        fun updateTitle(factory: (String) -> Screen)

        fun close()
    }

    companion object
}
