/*
 * Runs a multi-step ride booking form: it follows the shared booking state stream, checks a chosen
 * time of day against the session, service hours and the service's maximum and minimum advance
 * limits, then sends the user to a passes step or to the create-booking screen. Each check returns
 * an Either of FormError, and the checks are chained in an either block, so the first failure
 * stops the chain and is turned into one view message. Booking state is read and written only
 * through the main-state use cases. Binding sets up the view in a fixed order: subscription,
 * default time, step one, then the pickers for the ride mode.
 */
package alvalin.presentation

import app.lifecycle.LifecyclePresenter
import app.mainstate2.ObserveMainStateUseCase
import app.mainstate2.UpdateMainStateUseCase
import app.mobility.booking.BookingState
import app.mobility.booking.BookingState.Idle
import app.mobility.booking.BookingState.RidePlanning
import app.navigation.CreateBookingRoute
import app.navigation.ServiceHoursRoute
import app.navigation.SignInChooserRoute
import app.navigation.StopListRoutes
import app.ui.extensions.requireBinding
import arrow.core.Either
import arrow.core.computations.either
import arrow.core.left
import arrow.core.right
import auth.usecase.SessionRefreshUseCase
import auth.usecase.ServiceListUseCase
import datetime.DateTimeProvider
import formatting.DateFormatter
import app.profile.ServiceHours as TimeRange
import app.navigation.Screen
import alvalin.service.usecase.ServiceHoursUseCase
import app.view.BaseView
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * The isAlvaLinAsapEnabled flag is read only by updateRideModeUi, where it chooses which pickers
 * the form shows.
 */
class JalraRiaPresenter(
    private val getMainStateStreamUseCase: ObserveMainStateUseCase,
    private val setMainStateUseCase: UpdateMainStateUseCase,
    private val dateFormatter: DateFormatter,
    private val imLoggedInUseCase: SessionRefreshUseCase,
    private val selectedUserServiceStreamUseCase: ServiceListUseCase,
    private val getServiceHoursUseCase: ServiceHoursUseCase,
    private val dateTimeProvider: DateTimeProvider,
    private val isAlvaLinAsapEnabled: Boolean
) : LifecyclePresenter<JalraRiaPresenter.JalraRiaView>() {
    /**
     * Each error object leads to exactly one view reaction in onBookNowPressed; PassesRequired
     * comes from a failed session refresh, not from the number of passes.
     */
    private sealed class FormError {
        object MaxReservationTimeExceeded : FormError()
        object MinReservationTimeNotMet : FormError()
        object GenericFailure : FormError()
        object PassesRequired : FormError()
        object OutsideServiceHours : FormError()
    }

    private companion object {}

    /**
     * Nothing happens on unbind. The stream subscription starts before the default time and step
     * are shown, so ride-plan updates reach the view from the first frame on.
     */
    override fun onViewBound(bound: Boolean) {
        if (bound) {
            subscribeToRidePlanningState()
            setDefaultBookingTime()
            showFirstStep()
            updateRideModeUi()
        }
    }

    /**
     * In ASAP mode the pick-up picker is hidden and the date-time picker is reset. Otherwise the
     * pick-up and drop-off pickers are shown and the date-time picker is hidden.
     */
    private fun updateRideModeUi() {
        if (isAlvaLinAsapEnabled) {
            view?.hidePickUpPicker()
            view?.showDateTimePicker()
            view?.resetDateTime()
        } else {
            view?.showPickUpPicker()
            view?.hideDateTimePicker()
            view?.showDropOffPicker()
        }
    }

    /**
     * Example: if now is 1_000_000 ms and the minimum advance is 15 min (900_000 ms), then any
     * selected time from 1_900_000 ms on passes. With no service loaded the minimum is 0, so only
     * past times fail.
     */
    private suspend fun verifyBookingStartTime(timeInMillis: Long): Either<FormError, Long> {
        val currentTimeInMillis = dateTimeProvider.currentTimeMillis()
        val minReservationTimeInAdvanceInMillis = getMinReservationTimeInAdvanceInMillis()
        //ensure selected time does not happen earlier than minReservationTimeInAdvanceInMillis
        val isAvailable: Boolean = timeInMillis >= currentTimeInMillis + minReservationTimeInAdvanceInMillis

        return if (isAvailable) {
            timeInMillis.right()
        } else {
            FormError.MinReservationTimeNotMet.left()
        }
    }

    /**
     * Both instants are cut down to whole minutes before they are subtracted, so seconds are
     * dropped. Example: now 10:00:59 and selected 12:00:00 give 120 min, which passes when the
     * limit is 120.
     */
    private suspend fun verifyMaxReservationTimeInAdvance(currentTimeInMillis: Long,
                                                          selectedTimeInMillis: Long) : Either<FormError, Unit> {
        val maxReservationTimeInAdvanceInMinutes : Long = getMaxReservationTimeInAdvanceInMinutes()
        val reservationTimeInAdvance :Long =
            TimeUnit.MILLISECONDS.toMinutes(selectedTimeInMillis) -
            TimeUnit.MILLISECONDS.toMinutes(currentTimeInMillis)

        val isAvailable : Boolean =
            reservationTimeInAdvance <= maxReservationTimeInAdvanceInMinutes
        return if (isAvailable) {
            Unit.right()
        } else {
            FormError.MaxReservationTimeExceeded.left()
        }
    }

    /**
     * A failed service-hours lookup becomes GenericFailure, while a successful but empty list
     * counts as OutsideServiceHours. Only a non-empty list reaches the per-range check.
     */
    private suspend fun verifyServiceHours(currentDateInMillis: Long,
                                          selectedTimeInMillis: Long) : Either<FormError, Unit> {
        val currentDate = Date(currentDateInMillis)
        val selectedDate = Date(selectedTimeInMillis)
        val serviceHoursResult = getServiceHours(currentDate,
                                                selectedDate)

        return if(serviceHoursResult is result.Result.Success) {
            val serviceHours = serviceHoursResult.value
            if (serviceHours.isEmpty()) {
                FormError.OutsideServiceHours.left()
            } else {
                resolveServiceHoursState(serviceHours,
                                        selectedDate)
            }
        } else {
            FormError.GenericFailure.left()
        }
    }

    /**
     * Passes if any one range contains the selected date; overlapping ranges don't matter.
     */
    private fun resolveServiceHoursState(serviceHours: List<TimeRange>,
                                         selectedDate: Date) : Either<FormError, Unit> {
        return if (isWithinServiceHours(serviceHours, selectedDate)) {
            Unit.right()
        } else {
            FormError.OutsideServiceHours.left()
        }
    }

    /**
     * Keeps the date and seconds from the provider's calendar and replaces only the hour and
     * minute, with milliseconds set to zero. For example, 14:30 becomes today at 14:30:ss.000. It
     * never returns Left, so the bind calls on it can't fail.
     */
    private fun todayAt(hourOfDay: Int, minute: Int): Either<FormError, Long> {
        val calendar = dateTimeProvider.calendar()

        with(calendar) {
            set(Calendar.HOUR_OF_DAY, hourOfDay)
            set(Calendar.MINUTE, minute)
            set(Calendar.MILLISECOND, 0)
        }

        return calendar.timeInMillis.right()
    }

    private suspend fun getServiceHours(currentDate: Date,
                                        selectedDate: Date) = await {
        getServiceHoursUseCase.getServiceHours(
            currentDate,
            selectedDate
        )
    }

    /**
     * Both stops are needed before the booking can go ahead or a full ride plan can be shown.
     */
    private fun hasPickUpAndDropOff(state: RidePlanning) = state.pickUpStop != null && state.dropOffStop != null

    /**
     * Refreshes the session and maps any failure to PassesRequired, which callers answer by
     * routing to the sign-in chooser.
     */
    private suspend fun imLoggedIn() = await {
        when(val refreshResult = imLoggedInUseCase.refreshSession()){
            is Either.Right -> {
                Either.Right(refreshResult.value)
            }
            is Either.Left -> {
                Either.Left(FormError.PassesRequired)
            }
        }
    }


    private fun isWithinServiceHours(serviceHours : List<TimeRange>, selectedDate: Date) : Boolean {
        return serviceHours.any { it.contains(selectedDate) }
    }

    /**
     * The step is capped at 4. From 3 the view gets step 4 with isLastStep true, and from 4 it
     * stays at 4.
     */
    fun nextStep(currentStep : Int) {
        var step = currentStep
        if(step < 4) {
            step++
        }

        val isLastStep = step == 4
        val isFirstStep = step == 1
        view?.showStep(step, isLastStep,isFirstStep)
    }

    fun showDateTimePicker() = view?.showDateTimePicker()

    /**
     * Login is checked first, even when bookNow skips every time check. The time checks then run
     * in order: service hours, maximum advance, minimum advance.
     */
    fun onBookNowPressed(nrOfPasses: Int, timeHourOfDay: Int, timeMinute: Int, bookNow: Boolean) {
        perform {
            view?.showBookingProgress()

            val result : Either<FormError, Unit> = either {
                imLoggedIn().bind()
                // Booking now skips the start time checks
                if(bookNow) return@either Unit
                val currentDate = dateTimeProvider.currentTimeMillis()
                val selectedDate = todayAt(timeHourOfDay, timeMinute).bind()
                verifyServiceHours(currentDate,
                    selectedDate).bind()
                //ensure it is available for booking some days in advance.
                verifyMaxReservationTimeInAdvance(currentDate,
                    selectedDate).bind()

                //ensure the selected time respects the minimum reservation time in advance
                verifyBookingStartTime(selectedDate).bind()

                Unit
            }

            // The state is read again after validation. A missing passes setting counts as not
            // required, so the booking is created directly when both stops are set.
            when (result) {
                is Either.Right -> {
                    val state = getMainState()
                    val requiresPasses = bookingRequiresPasses() ?: false

                    if (state is RidePlanning && hasPickUpAndDropOff(state)
                        && requiresPasses) {
                        openMultiPassesScreen(nrOfPasses)

                    } else if (state is RidePlanning && hasPickUpAndDropOff(state)){
                        createBooking(
                            null,
                            nrOfPasses,
                            timeHourOfDay,
                            timeMinute,
                            bookNow
                        )
                    } else {
                        // Reached when the state isn't RidePlanning or a stop is missing, even
                        // though validation passed.
                        view?.showBookingFailed()
                    }
                }
                is Either.Left -> when (result.value) {
                    is FormError.OutsideServiceHours -> view?.showSchedulingError()
                    is FormError.MaxReservationTimeExceeded -> view?.showMaxTimeAdvanceError()
                    is FormError.GenericFailure -> view?.showErrorMessage(
                        result.value.toString())
                    is FormError.PassesRequired -> view
                        ?.launchAction(SignInChooserRoute.route)
                    is FormError.MinReservationTimeNotMet -> view?.showWaitTime("${getMinReservationTimeInAdvanceInMinutes()}")
                }
            }

            // hideLoading runs after both success and failure branches, but openMultiPassesScreen
            // and createBooking run their own perform blocks, so it may run before they finish.
            view?.hideLoading()
        }
    }

    fun onClose() {
        perform {
            setMainStateToIdle()
        }
    }

    /**
     * The stop ids come from the current state, not from the caller. When bookNow is set the start
     * time is null, so the booking screen gets no scheduled time.
     */
    private fun createBooking(
        passengerIds: List<String>? = null,
        nrOfPasses: Int,
        timeHourOfDay: Int,
        timeMinute: Int,
        bookNow: Boolean
    ) {
        perform {
            val state = getMainState()

            val pickUpStopId = when (state) {
                is RidePlanning -> state.pickUpStop?.id
                else -> null
            }
            val dropOffStopId = when (state) {
                is RidePlanning -> state.dropOffStop?.id
                else -> null
            }

            if (pickUpStopId != null && dropOffStopId != null) {
                val bookingStartTime: Long? = if (bookNow) null else {
                    val successConverting = todayAt(timeHourOfDay, timeMinute)
                    if (successConverting is Either.Right) {
                        successConverting.value
                    } else 0L
                }

                view?.launchAction(
                    CreateBookingRoute.factory(
                        pickUpStopId,
                        dropOffStopId,
                        nrOfPasses,
                        bookingStartTime,
                        passengerIds
                    )
                )
            } else {
                view?.showBookingFailed()
            }
        }
    }
    
    /**
     * Public entry used after the passes step, so passengerIds can be passed through; the internal
     * call from onBookNowPressed passes null.
     */
    fun createBookingFromParams(passengerIds: List<String>?, nrOfPasses: Int, timeHourOfDay: Int, timeMinute: Int,
                                bookNow: Boolean) {
        createBooking(passengerIds, nrOfPasses, timeHourOfDay, timeMinute, bookNow)
    }

    /**
     * Takes the current value of the state stream once instead of collecting it.
     */
    private suspend fun getMainState() = await {
        getMainStateStreamUseCase.getState().value
    }

    /**
     * Falls back to 0 minutes when no service value is present.
     */
    private suspend fun getMaxReservationTimeInAdvanceInMinutes() = await {
        selectedUserServiceStreamUseCase.getServices().value?.maxReservationTimeInAdvance ?:0
    }

    /**
     * Example: a 20-minute minimum gives 1_200_000 ms.
     */
    private suspend fun getMinReservationTimeInAdvanceInMillis() = await {
        val minutesInMillis = TimeUnit.MINUTES
            .toMillis(getMinReservationTimeInAdvanceInMinutes())
        minutesInMillis
    }

    private suspend fun getMinReservationTimeInAdvanceInMinutes() = await {
        selectedUserServiceStreamUseCase.getServices().value?.minReservationTimeInAdvance ?:0
    }

    /**
     * Returns null when no service is loaded; the caller treats that as false.
     */
    private suspend fun bookingRequiresPasses() = await {
        selectedUserServiceStreamUseCase.getServices().value?.bookingRequiresPasses
    }

    /**
     * Clearing a stop writes back a copy of the ride plan, which the stream subscription then
     * redraws. Any other state goes to requireBinding instead.
     */
    fun onDropOffClearPressed() = launchBackground {
        when(val state = getMainState()) {
            is RidePlanning -> setRidePlanMainState(state.copy(dropOffStop = null))
            else -> requireBinding()
        }
    }

    fun onPickUpClearPressed() = launchBackground {
        when(val state = getMainState()) {
            is RidePlanning -> setRidePlanMainState(state.copy(pickUpStop = null))
            else -> requireBinding()
        }
    }

    fun onPickUpPressed() {
        view?.launchAction(StopListRoutes.pickUpRequisiteFlowFor)
    }

    fun onDropOffPressed() {
        view?.launchAction(StopListRoutes.dropOffRequisiteFlowFor)
    }

    fun onMoreOptionsPressed() {
        view?.launchAction(ServiceHoursRoute.route)
    }

    fun showTimePicker() = view?.hideDateTimePicker()

    /**
     * The step never drops below 1. From 2 the view gets step 1 with isFirstStep true.
     */
    fun onStepBack(currentStep: Int) {
        var step = currentStep
        if(step > 1) {
            step--
        }

        val isLastStep = step == 4
        val isFirstStep = step == 1
        view?.showStep(step, isLastStep,isFirstStep)
    }

    fun onDateTimePressed() {
        view?.showDateTimeOptions()
    }

    /**
     * Login is checked again before the passes step is shown, and a failed refresh opens sign-in.
     */
    private fun openMultiPassesScreen(nrOfPasses: Int) {
        perform {
            when (imLoggedIn()) {
                is Either.Right -> {
                    view?.showPassesStep(nrOfPasses)
                }
                is Either.Left -> {
                    view?.launchAction(SignInChooserRoute.route)
                }
            }
        }
    }

    private fun setBookingTimeMillis(timeMillis: Long) {
        view?.showBookingTime(dateFormatter.format(Date(timeMillis)))
    }

    /**
     * The default time is the system clock plus the minimum advance, so the first time shown
     * passes verifyBookingStartTime. Example: with a 30-minute minimum it is now plus 1_800_000
     * ms.
     */
    private fun setDefaultBookingTime() {
        perform {
            val currentDateTimeInMillis = System.currentTimeMillis() //only current UTC
            val minReservationInAdvance = getMinReservationTimeInAdvanceInMillis()
            val timeMillis = currentDateTimeInMillis + minReservationInAdvance
            setBookingTimeMillis(timeMillis)
        }
    }

    private fun showFirstStep() {
        view?.showStep(1, false, true)
    }

    private suspend fun setMainStateToIdle() = await {
        setMainStateUseCase(Idle)
    }

    private suspend fun setRidePlanMainState(state: RidePlanning) = await {
        setMainStateUseCase(state)
    }

    /**
     * Collects for as long as launchBackground runs it. A complete plan is drawn with loading
     * shown, a plan missing a stop also opens the address picker, and any other state shows the
     * passes remaining.
     */
    private fun subscribeToRidePlanningState(){
        launchBackground {
            getMainStateStreamUseCase.getState().collect {
                if (it is BookingState.RidePlanning && hasPickUpAndDropOff(it)) {
                    perform {
                        view?.showLoading()
                        view?.showRidePlan(it)
                        view?.hideProgress()
                    }
                } else if (it is BookingState.RidePlanning) {
                    perform {
                        view?.showPickUpAddressPicker()
                        view?.showRidePlan(it)
                        view?.hideProgress()
                    }
                } else {
                    perform {
                        view?.showPassesRemaining()
                    }
                }
            }
        }
    }

    /**
     * Only the minimum advance is checked here; service hours and the maximum advance wait until
     * onBookNowPressed. A rejected time leaves the last booking time shown and displays the wait
     * time.
     */
    fun onTimeUpdated(hourOfDay: Int, minute: Int) {
        perform {
            var timeMillis : Either<FormError, Long> = todayAt(hourOfDay, minute)
            if(timeMillis is Either.Right)  timeMillis = verifyBookingStartTime(timeMillis.value)
            if(timeMillis is Either.Right) {
                setBookingTimeMillis(timeMillis.value)
            } else view?.showWaitTime("${getMinReservationTimeInAdvanceInMinutes()}")
        }
    }



    /**
     * Each call made on the view is null-safe, so calls after unbind are dropped.
     */
    interface JalraRiaView : BaseView {
        fun showDateTimePicker()
        fun showPickUpAddressPicker()
        fun showBookingTime(bookingTime: String)
        fun showLoading()
        fun showStep(currentStep: Int, isLastStep: Boolean, isFirstStep: Boolean)
        fun showDropOffPicker()
        fun showMaxTimeAdvanceError()
        fun showPassesStep(nrOfPasses: Int)
        fun showPickUpPicker()
        fun hideDateTimePicker()
        fun launchAction(action: (String) -> Screen)
        fun showDateTimeOptions()
        fun showBookingProgress()
        fun hideLoading()
        fun showErrorMessage(errorMessage: String)
        fun hideProgress()
        fun showSchedulingError()
        fun showPassesRemaining()
        fun showBookingFailed()
        fun resetDateTime()
        fun hidePickUpPicker()
        fun showRidePlan(state: RidePlanning)
        fun showWaitTime(time: String)
    }
}
