/*
 * Drives an edit-booking screen. When a view binds, it loads the booking whose id the view
 * supplies, fills the start and end fields, and enables or disables them from the booking's field
 * settings. On submit it runs a chain of checks and then sends only the changed dates. Every call
 * reaches the screen through the nullable view, so each one is skipped while no view is bound. The
 * loaded booking is kept in a field that later validation, range and diff steps read, so those
 * steps depend on fetchBooking having run first.
 */
package galnotec.booking.edit

import app.lifecycle.LifecyclePresenter
import auth.usecase.ServiceListUseCase
import app.view.BaseView
import datetime.DateTimeProvider
import formatting.DateFormatter
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import model.Booking
import model.BookingError
import model.DateRange
import model.FieldName
import model.FormFields
import model.UpdateError
import presentation.onViewMissing
import usecase.GetBookingUseCase
import usecase.UpdateBookingUseCase

/**
 * Uses five collaborators: two use cases that read and write a booking, one whose current services
 * value supplies every time limit, a formatter for display strings, and the clock that every 'now'
 * in this class comes from.
 */
class EditBookingPresenter(
    private val getBookingUseCase: GetBookingUseCase,
    private val updateBookingUseCase: UpdateBookingUseCase,
    private val selectedUserServiceStreamUseCase: ServiceListUseCase,
    private val dateFormatter: DateFormatter,
    private val dateTimeProvider: DateTimeProvider
) : LifecyclePresenter<EditBookingPresenter.EditBookingView>() {

    /**
     * Screen contract: getBookingId is the only call that returns data to the presenter, and every
     * other method is a display or navigation command.
     */
    interface EditBookingView : BaseView {
        fun getBookingId(): String?

        fun showLoading()
        fun hideLoading()

        // --- Formatting / prefill ---
        fun showEndTime(time: String)
        fun showStartDate(date: String)
        fun showEndDate(date: String)
        fun showStartTime(time: String)

        // --- Time range selection ---
        fun setStartTimeRange(min: Long, max: Long)
        fun setStartDateValue(date: Date)
        fun setEndTimeRange(min: Long, max: Long)
        fun setEndDateValue(date: Date)

        // --- Field enable/disable ---
        fun enableStartInput()
        fun disableStartInput()
        fun enableEndInput()
        fun disableEndInput()
        fun markStartDateSet()
        fun markStartDateEmpty()
        fun markEndDateSet()
        fun markEndDateEmpty()
        fun resetForm()
        fun clearFields()

        // --- Field-specific validation errors ---
        fun showStartTimeError()
        fun showEndTimeError()
        fun showStartDateError()
        fun showEndDateError()

        fun showNetworkError()
        fun resetState()
        fun showGenericError()

        // --- Rule-based / business logic validation ---
        fun showReservationDurationError()
        fun showTimeInAdvanceError(time: String)
        fun showStartInPastError()
        fun showEndBeforeStartError()
        fun showMaxTimeInAdvanceError()
        fun showOutsideHoursError()
        fun showStartDateTooFarError()
        fun showVehiclesNotAvailableError()

        // --- Outcome ---
        fun showBookingUpdated()
        fun setResultCode(code: Int)

        fun close()
        fun showStartTimePicker()
        fun showEndTimePicker()

        fun showNotFound()
        fun showOverlappingBookingsError()
        fun showUpdateFailed()
    }

    /**
     * Outcomes of the view-state and empty-field checks. Close comes from checkBookingState when
     * no view is bound, and the four Empty objects come from the field validators; handleActions
     * maps each one to a view call.
     */
    private sealed class FormAction {
        object Close : FormAction()
        object StartDateEmpty : FormAction()
        object StartTimeEmpty : FormAction()
        object EndDateEmpty : FormAction()
        object EndTimeEmpty : FormAction()
    }

    /**
     * Rule violations from checkDateRules. Only the first one that matches is returned, and
     * handleValidationError maps it to a message.
     */
    private sealed class ValidationError {
        object DurationTooLong : ValidationError()
        object DurationTooShort : ValidationError()
        object BufferViolation : ValidationError()
        object StartInPast : ValidationError()
        object EndBeforeStart : ValidationError()
    }

    /**
     * Set by fetchBooking from any loaded result, including one that fails isValid(). While it is
     * null, onSubmitClicked shows a generic error, and the range, diff and field-editability
     * helpers treat the fields as absent.
     */
    private  var booking: Booking? = null

    /**
     * Reloads on every bind, fresh or not, so a rebound screen gets its fields filled again.
     */
    override fun onViewBound(isFreshBinding: Boolean) {
        fetchBooking()
    }

    /**
     * Runs inside perform so that loadBooking can suspend. It returns before showing the loading
     * indicator when there is no bound view or no booking id.
     */
    private fun fetchBooking() = perform {
        val bookingId = view?.getBookingId() ?: return@perform
        view?.showLoading()
        // Only the l4.a_2.c_2 and l4.a_2.b_2 cases are handled. The first yields the booking
        // through d(), and the second always ends in the generic error.
        when (val resultBooking = loadBooking(bookingId)) {
            is l4.a_2.c_2 -> {
                val loadedBooking = resultBooking.d()
                booking = loadedBooking
                // An invalid booking is still stored, but its fields are not shown.
                if (loadedBooking.isValid())
                    showBooking(loadedBooking)
                else
                    view?.showGenericError()
            }
            is l4.a_2.b_2 -> {
                view?.showGenericError()
            }
        }
        // Reached after either branch, so the indicator is hidden whatever the load returned.
        view?.hideLoading()
    }

    fun closeView() = view?.close()

    /**
     * Passes the current time, so the offered start range always begins at now rather than at the
     * stored start.
     */
    fun onStartDateClicked() = onReservationStartSelected(dateTimeProvider.nowCalendar())

    fun onStartTimeClicked() = view?.showStartTimePicker()

    fun onEndDateClicked(reservationStart: Date) = updateDateRange()

    fun onEndTimeClicked() = view?.showEndTimePicker()

    fun onBookingUpdatedConfirmed() = closeView()

    /**
     * True only when the booking exists, has the field, and the field is both visible and
     * editable. Any null along the way gives false, and the validators then skip that field's
     * empty check.
     */
    private fun isFieldEditable(booking: Booking?, fieldName: FieldName): Boolean {
        val field = booking?.field(fieldName)
        return field?.isVisible() == true && field.isEditable()
    }

    /**
     * Compares the parsed start and end with the stored ones using equals. When both match, submit
     * reports success without calling the update use case.
     */
    private fun isUnchanged(booking: Booking, fields: FormFields): Boolean {
        return (fields.startDate() == booking.reservationStart() &&
                fields.endDate() == booking.reservationEnd())
    }

    /**
     * First link of the submit chain. With a view bound, it resets the view's state and returns
     * l4.b_2.b(Unit). Without a view it returns l4.b_2.a(FormAction.Close), which handleActions
     * turns into onViewMissing.
     */
    private fun checkBookingState(): l4.a_2<FormAction, Unit> {
        return if (view != null) {
            view?.resetState()
            l4.b_2.b(Unit)
        } else {
            l4.b_2.a(FormAction.Close)
        }
    }

    private suspend fun loadBooking(bookingId: String): l4.a_2<BookingError, Booking> =
        await { getBookingUseCase.execute(bookingId) }

    /**
     * Like the other selection callbacks, this only echoes a formatted string. The dates that the
     * checks use are read from FormFields at submit time.
     */
    fun onEndDateSelected(endDate: Date) {
        val endDateFormatted = dateFormatter.formatDate(endDate)
        view?.showEndDate(endDateFormatted)
    }

    /**
     * The start picker runs from the chosen start to the earlier of now plus the advance limit and
     * the start plus minDurationMillis. For example, a 10:00 start with a 60-minute
     * minDurationMillis and a now-plus-limit of 18:00 gives the range 10:00 to 11:00.
     */
    fun onReservationStartSelected(reservationStartCalendar: Calendar) {
        if (view == null)
            return

        val minDateMillis = reservationStartCalendar.timeInMillis
        val maxDateMillis = Math.min(nowPlusMaxDurationMillis, this.minDurationMillis + minDateMillis)

        view?.setStartTimeRange(minDateMillis, maxDateMillis)
    }

    fun onEndTimeSelected(endDate: Date) {
        val endTimeFormatted = dateFormatter.formatTime(endDate)
        view?.showEndTime(endTimeFormatted)
    }

    fun onClearClicked() = view?.clearFields()

    /**
     * With no loaded booking, the Elvis branch shows a generic error instead of validating.
     */
    fun onSubmitClicked(fields: FormFields) {
        booking?.let {
            if (isUnchanged(it, fields))
                view?.showBookingUpdated()
            else
                verifyAndUpdateBooking(fields)
        } ?: view?.showGenericError()
    }

    private fun verifyAndUpdateBooking(fields: FormFields) = perform {
        view?.showLoading()

        // Each later step runs only while the result so far is an l4.a_2.c_2. The first step that
        // returns anything else stops the chain, and its value is what the when below inspects.
        // The order is view state, then empty fields, then date rules, then the network update.
        var result: l4.a_2<*, *> = checkBookingState()
        if (result is l4.a_2.c_2) result = validateFormFields(fields)
        if (result is l4.a_2.c_2) result = checkDateRules(fields)
        // computeDateRange passes only the dates that differ from the stored booking.
        if (result is l4.a_2.c_2) result = updateBooking(computeDateRange(fields))

        when (result) {

            is l4.a_2.c_2 -> {
                view?.setResultCode(222)
                view?.showBookingUpdated()
            }

            is l4.a_2.b_2 -> {
                // The error from d() can be an l4.d_2 from validateFormFields, a single FormAction
                // from checkBookingState, a ValidationError from checkDateRules or an UpdateError
                // from updateBooking. Anything else falls through to the generic error.
                when (val err = result.d()) {

                    is l4.d_2<*> -> handleActions(err.filterIsInstance<FormAction>())

                    is FormAction -> handleActions(listOf(err))

                    is ValidationError -> handleValidationError(err)

                    is UpdateError -> handleUpdateError(err)

                    else -> view?.showGenericError()
                }
            }
        }

        view?.hideLoading()
    }

    fun onStartDateSelected(startDate: Date) {
        val startDateFormatted = dateFormatter.formatDate(startDate)
        view?.showStartDate(startDateFormatted)
    }

    /**
     * With the end field visible, the end picker spans now to now plus the advance limit.
     * Otherwise it ends at the stored end and starts minDurationMillis earlier: a stored end of
     * 12:00 with 30 minutes gives 11:30 to 12:00. With no booking or no stored end, both bounds
     * are computed from 0. The method returns null when no view is bound.
     */
    fun updateDateRange() = view?.let {
        val resMinDate: Long = if (isFieldVisible(booking, FieldName.RESERVATION_END)) {
            dateTimeProvider.nowMillis()
        } else {
            (booking ?.reservationEnd()?.time ?: 0L) - minDurationMillis
        }

        val resMaxDate: Long = if (isFieldVisible(booking, FieldName.RESERVATION_END)) {
            nowPlusMaxDurationMillis
        } else {
            booking ?.reservationEnd()?.time ?: 0L
        }

        it.setEndTimeRange(resMinDate, resMaxDate)
    }

    fun onStartTimeSelected(startDate: Date) {
        val startTimeFormatted = dateFormatter.formatTime(startDate)
        view?.showStartTime(startTimeFormatted)
    }

    fun onCancelClicked() = view?.resetForm()

    /**
     * Unlike isFieldEditable, this ignores isEditable(). A missing booking or field gives false.
     */
    private fun isFieldVisible(booking: Booking?, fieldName: FieldName): Boolean {
        return booking?.field(fieldName)?.isVisible() ?: false
    }

    /**
     * Every collected action is applied, so several empty fields each show their own error from a
     * single submit.
     */
    private fun handleActions(actions: List<FormAction>) {
        actions.forEach {
            when (it) {
                FormAction.Close -> onViewMissing(this)
                FormAction.EndDateEmpty -> view?.showEndDateError()
                FormAction.EndTimeEmpty -> view?.showEndTimeError()
                FormAction.StartDateEmpty -> view?.showStartDateError()
                FormAction.StartTimeEmpty -> view?.showStartTimeError()
            }
        }
    }

    private fun handleValidationError(error: ValidationError) {
        when (error) {
            ValidationError.StartInPast -> view?.showStartInPastError()
            ValidationError.EndBeforeStart -> view?.showEndBeforeStartError()
            ValidationError.DurationTooLong -> view?.showReservationDurationError()
            ValidationError.DurationTooShort -> view?.showMaxTimeInAdvanceError()
            // The buffer is shown in whole minutes from the services value, or 0 when none is
            // present.
            ValidationError.BufferViolation -> view?.showTimeInAdvanceError(bufferMinutes.toString())
        }
    }

    private fun handleUpdateError(error: UpdateError) {
        when (error) {
            UpdateError.Generic -> view?.showGenericError()
            UpdateError.Conflict -> view?.showOverlappingBookingsError()
            UpdateError.Failed -> view?.showUpdateFailed()
            UpdateError.NotFound -> view?.showNotFound()
            UpdateError.Network -> view?.showNetworkError()
        }
    }

    /**
     * Calls all four validators regardless of earlier failures, so every empty field is reported
     * at once.
     */
    private fun validateFormFields(fields: FormFields): l4.a_2<l4.d_2<FormAction>, Unit> {
        val validations = listOf(
            validateStartDate(fields),
            validateStartTime(fields),
            validateEndDate(fields),
            validateEndTime(fields)
        )
        // If all four results are l4.m_2.c_2, the result carries Unit. Otherwise each l4.m_2.b_2
        // payload from b() is folded into errors through l4.k_2.a with this semigroup value,
        // starting from l4.c_2.a. The result of validation.a() is then cast to the l4.a_2 type
        // that the submit chain tests.
        val semigroup = n4.a_2.a.a()
        val validation = if (validations.all { it is l4.m_2.c_2 }) {
            l4.m_2.c_2(Unit)
        } else {
            // Errors of all invalid fields are combined in field order
            var errors: Any? = l4.c_2.a
            validations.forEach {
                if (it is l4.m_2.b_2) errors = l4.k_2.a(semigroup, errors, it.b())
            }
            l4.m_2.b_2(errors)
        }
        @Suppress("UNCHECKED_CAST")
        return validation.a() as l4.a_2<l4.d_2<FormAction>, Unit>
    }

    /**
     * A start that cannot be edited is never required. Only blank text in an editable start yields
     * StartDateEmpty. The raw text is tested, not the parsed date, and the other three validators
     * follow the same pattern.
     */
    private fun validateStartDate(fields: FormFields): l4.m_2<l4.d_2<FormAction>, Unit> {
        return if (!isFieldEditable(booking, FieldName.RESERVATION_START)) {
            l4.m_2.c.b(Unit)
        } else if (fields.startDateText().isBlank()) {
            l4.m_2.c.a(FormAction.StartDateEmpty)
        } else {
            l4.m_2.c.b(Unit)
        }
    }

    private fun validateStartTime(fields: FormFields): l4.m_2<l4.d_2<FormAction>, Unit> {
        return if (!isFieldEditable(booking, FieldName.RESERVATION_START)) {
            l4.m_2.c.b(Unit)
        } else if (fields.startTimeText().isBlank()) {
            l4.m_2.c.a(FormAction.StartTimeEmpty)
        } else {
            l4.m_2.c.b(Unit)
        }
    }

    /**
     * End fields are gated on RESERVATION_END, so a locked end skips both end checks even when the
     * start is editable.
     */
    private fun validateEndDate(fields: FormFields): l4.m_2<l4.d_2<FormAction>, Unit> {
        return if (!isFieldEditable(booking, FieldName.RESERVATION_END)) {
            l4.m_2.c.b(Unit)
        } else if (fields.endDateText().isBlank()) {
            l4.m_2.c.a(FormAction.EndDateEmpty)
        } else {
            l4.m_2.c.b(Unit)
        }
    }

    private fun validateEndTime(fields: FormFields): l4.m_2<l4.d_2<FormAction>, Unit> {
        return if (!isFieldEditable(booking, FieldName.RESERVATION_END)) {
            l4.m_2.c.b(Unit)
        } else if (fields.endTimeText().isBlank()) {
            l4.m_2.c.a(FormAction.EndTimeEmpty)
        } else {
            l4.m_2.c.b(Unit)
        }
    }

    /**
     * A missing start or end date counts as 0 ms. The when returns only the first branch that
     * matches, so a start that is both past and inside the buffer is reported as StartInPast.
     */
    private fun checkDateRules(fields: FormFields): l4.a_2<ValidationError, Unit> {
        val now = dateTimeProvider.now().time
        val start = fields.startDate()?.time ?: 0L
        val end = fields.endDate()?.time ?: 0L

        val startEditable = isFieldVisible(booking, FieldName.RESERVATION_START)
        val endEditable = booking?.isFieldSet(FieldName.RESERVATION_START) ?: false
        val modifiable = booking?.isFieldSet(FieldName.RESERVATION_START) ?: false
        val maxMillis = maxDurationMillis
        val minMillis = minDurationMillis

        return when {
            startEditable && start < now -> l4.b_2.a(ValidationError.StartInPast)

            endEditable && modifiable && start >= end -> l4.b_2.a(ValidationError.EndBeforeStart)

            // Example: with now at 10:00 and a 30-minute buffer, a start of 10:15 passes the past
            // check but gives BufferViolation.
            startEditable && start < now + this.bufferMillis ->
                l4.b_2.a(ValidationError.BufferViolation)

            endEditable && modifiable && end - start > minMillis ->
                l4.b_2.a(ValidationError.DurationTooLong)

            // Rejects an end later than now plus the advance limit; a limit of 1440 minutes allows
            // ends up to one day ahead.
            modifiable && end > now + maxMillis ->
                l4.b_2.a(ValidationError.DurationTooShort)

            else -> l4.b_2.b(Unit)
        }
    }

    /**
     * Each side goes into the range only when its field is visible and its date differs from the
     * stored one, and is null otherwise. An unchanged start with a new end therefore gives
     * DateRange(null, newEnd).
     */
    private fun computeDateRange(fields: FormFields): DateRange {
        val newStart = fields.startDate()
            ?.takeIf { isFieldVisible(booking, FieldName.RESERVATION_START) && it != booking?.reservationStart() }

        val newEnd = fields.endDate()
            ?.takeIf { isFieldVisible(booking, FieldName.RESERVATION_END) && it != booking?.reservationEnd() }

        return DateRange(newStart, newEnd)
    }

    /**
     * Reads the booking id from the view again at send time. Without a view or an id, an empty
     * string is passed.
     */
    private suspend fun updateBooking(dateRange: DateRange): l4.a_2<UpdateError, Unit> =
        await { updateBookingUseCase.execute(view?.getBookingId() ?: "", dateRange) }

    /**
     * Start fields are filled before end fields.
     */
    private fun showBooking(booking: Booking) {
        showStartFields(booking)
        showEndFields(booking)
    }

    /**
     * Shows the end as separate date and time strings and also passes the raw Date to the view for
     * its pickers.
     */
    private fun showEndDate(endDate: Date) {
        view?.showEndDate(dateFormatter.formatDate(endDate))
        view?.showEndTime(dateFormatter.formatTime(endDate))
        view?.setEndDateValue(endDate)
    }

    private fun showStartDate(startDate: Date) {
        view?.showStartDate(dateFormatter.formatDate(startDate))
        view?.showStartTime(dateFormatter.formatTime(startDate))
        view?.setStartDateValue(startDate)
    }

    private fun setEndEnabled(enabled: Boolean) {
        if (enabled) view?.enableEndInput()
        else  view?.disableEndInput()
    }

    private fun setStartEnabled(enabled: Boolean) {
        if (enabled) view?.enableStartInput()
        else  view?.disableStartInput()
    }
    /**
     * The end date is shown whenever the booking has one. The input is enabled from the field's
     * visibility, and the date is marked set only when the booking has the field at all; otherwise
     * it is marked empty.
     */
    private fun showEndFields(booking: Booking) {
        booking.reservationEnd()?.let { showEndDate(it) }

        booking
            .field(FieldName.RESERVATION_END)
            ?.let {
                setEndEnabled(it.isVisible())
                view?.markEndDateSet()
            } ?: view?.markEndDateEmpty()
    }

    private fun showStartFields(booking: Booking) {
        booking.reservationStart()?.let { showStartDate(it) }

        booking
            .field(FieldName.RESERVATION_START)
            ?.let {
                setStartEnabled(it.isVisible())
                view?.markStartDateSet()
            } ?: view?.markStartDateEmpty()
    }

    /**
     * These limit getters re-read the services value on every access, so they follow its latest
     * value and give 0 when none is present.
     */
    private val minDurationMillis: Long
        get() = TimeUnit.MINUTES.toMillis(minDurationMinutes)

    private val minDurationMinutes: Long
        get() = selectedUserServiceStreamUseCase.services.value?.maxReservationDuration ?: 0L

    private val maxDurationMillis: Long
        get() = TimeUnit.MINUTES.toMillis(maxDurationMinutes)

    // in advence = in vorlaufzeit
    private val maxDurationMinutes: Long
        get() = selectedUserServiceStreamUseCase.services.value?.maxReservationTimeInAdvance ?: 0L

    /**
     * Adds the advance limit to a fresh calendar from dateTimeProvider. For example, now at 08:00
     * with a limit of 120 minutes gives 10:00 in milliseconds.
     */
    private val nowPlusMaxDurationMillis: Long
        get() {
            val now = dateTimeProvider.nowCalendar()
            now.add(Calendar.MINUTE, maxDurationMinutes.toInt())
            return now.timeInMillis
        }

    private val bufferMillis: Long
        get() = TimeUnit.MINUTES.toMillis(bufferMinutes)

    /**
     * handleValidationError shows this value in minutes, and checkDateRules uses it after
     * bufferMillis converts it to milliseconds.
     */
    private val bufferMinutes: Long
        get() = selectedUserServiceStreamUseCase.services.value?.minReservationTimeInAdvance ?: 0L

}
