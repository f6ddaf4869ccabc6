/*
 * Drives a screen where the user picks the start and end of a booking. When a view binds, it loads
 * the current booking dates and pushes them into the view's calendars and formatted labels. On
 * check availability it reads the view's calendars, validates them against limits from the
 * selected service, stores them only if they pass, and maps each failure to a view error. The
 * limits are read again from the service stream on every access. The calendars live in the view,
 * so the presenter reads them each time and keeps no state of its own.
 */
package dateselector

import app.mainstate2.GetCurrentValueUseCase
import app.mainstate2.ValidateBookingDatesUseCase
import datetime.DateTimeProvider
import app.analytics.events.ButtonTapEvent
import formatting.DateFormatter
import java.util.Calendar
import java.util.concurrent.TimeUnit
import app.lifecycle.LifecyclePresenter
import logging.Logger
import app.mobility.booking.BookingDates
import result.Result
import result.failure
import result.success
import result.toResult
import tagging.track
import tracking.Tracker
import app.view.BaseView
import auth.usecase.ServiceListUseCase

class BookingDatesSelectorPresenter(
    private val getBookingDatesUseCase: GetCurrentValueUseCase,
    private val setBookingDatesUseCase: ValidateBookingDatesUseCase,
    private val selectedUserServiceStreamUseCase: ServiceListUseCase,
    private val dateFormatter: DateFormatter,
    private val dateTimeProvider: DateTimeProvider,
    private val tracker: Tracker
) : LifecyclePresenter<BookingDatesSelectorPresenter.BookingDatesSelectorView>() {

    fun onCheckAvailability() {
        perform {
            view?.run {
                val dates = BookingDates(startCalendar.timeInMillis, endCalendar.timeInMillis)
                // The dates are only stored once they pass validation
                val validationResult = validateDates(dates) pipe { setBookingDates(dates) }
                when (validationResult) {
                    is Result.Success -> view?.close()
                    is Result.Failure -> {
                        Logger.info("Error setting booking dates")
                        // Only the before-now and start-after-end errors send a tracking event.
                        // The other three failures only update the view.
                        when (validationResult.error) {
                            ValidationResult.StartBeforeNow -> {
                                track(ButtonTapEvent("Trip dates selector - Start date before current Error", "Understood"), tracker)
                                view?.showStartBeforeNowError()
                            }
                            ValidationResult.StartAfterEnd -> {
                                track(ButtonTapEvent("Trip dates selector - Start after end date Error", "Understood"), tracker)
                                view?.showStartAfterEndError()
                            }
                            // The lead time is passed as a plain minute count. For example, a
                            // service lead of 30 minutes shows "30".
                            ValidationResult.StartTooSoon -> view?.showMinimumNoticeError(minLeadMinutes.toString())
                            ValidationResult.DurationTooLong -> view?.showDurationTooLongError()
                            ValidationResult.StartTooFar -> view?.showStartTooFarError()
                        }
                    }
                }
            }
        }
    }

    fun updateStartTime() {
        view?.run {
            setStartTime(dateFormatter.formatTime(startCalendar.time))
        }
    }

    fun updateStartDate() {
        view?.run {
            setStartDate(dateFormatter.formatDate(startCalendar.time))
        }
    }

    fun updateEndTime() {
        view?.run {
            setEndTime(dateFormatter.formatTime(endCalendar.time))
        }
    }

    fun updateEndDate() {
        view?.run {
            setEndDate(dateFormatter.formatDate(endCalendar.time))
        }
    }

    fun updateDateRange() {
        view?.let {
            val startMillis = it.startCalendar.timeInMillis
            // The end picker's upper bound is the earlier of the advance limit and start plus the
            // maximum duration. Example: now is 10:00, the advance limit is 1440 minutes and the
            // maximum duration is 120 minutes. A start of 09:00 tomorrow gives 11:00 tomorrow
            // versus 10:00 tomorrow, so the bound is 10:00 tomorrow.
            val endMillis = minOf(computeMaxStartMillis(), maxDurationMillis + startMillis)
            view?.setEndDateLimits(startMillis, endMillis)
        }
    }

    /**
     * Start selection runs from the current moment up to now plus the advance limit.
     */
    fun applySelectableRange() = view?.setSelectableRange(
        min = dateTimeProvider.currentTimeInMillis(),
        max = computeMaxStartMillis()
    )

    fun openStartPicker() = view?.showStartPicker()
    fun openEndPicker() = view?.showEndPicker()
    fun close() = view?.close()

    /**
     * A failed load is only logged, and the view keeps whatever calendars it already had.
     */
    override fun onViewBound(isNewView: Boolean) {
        perform {
            val bookingDatesResult = getBookingDates()
            when (bookingDatesResult) {
                is Result.Success -> applyDates(bookingDatesResult.value)
                is Result.Failure -> Logger.info("Error getting booking dates")
            }
        }
    }

    /**
     * The calendars are set first and then read back from the view, so the four labels show what
     * the view actually stored.
     */
    private fun applyDates(dates: BookingDates) {
        view?.run {
            setStartCalendar(dates.startCalendar)
            setEndCalendar(dates.endCalendar)

            val startDate = dateFormatter.formatDate(startCalendar.time)
            val startTime = dateFormatter.formatTime(startCalendar.time)
            val endDate = dateFormatter.formatDate(endCalendar.time)
            val endTime = dateFormatter.formatTime(endCalendar.time)
            setStartDate(startDate)
            setStartTime(startTime)
            setEndDate(endDate)
            setEndTime(endTime)
        }
    }

    /**
     * Adds the advance limit in minutes to the current calendar. With no selected service this is
     * now.
     */
    private fun computeMaxStartMillis(): Long {
        return dateTimeProvider.currentCalendar().apply {
            add(Calendar.MINUTE, maxAdvanceMinutes.toInt())
        }.timeInMillis
    }


    /**
     * Saves the dates through the use case and converts its outcome into a Result.
     */
    private suspend fun setBookingDates(dates: BookingDates): Result<Nothing, BookingDates> = await {
        setBookingDatesUseCase(dates).toResult()
    }


    private suspend fun getBookingDates(): Result<Nothing, BookingDates> =
        await { getBookingDatesUseCase.getCurrentValue().toResult() }

    /**
     * Checks run in order and the first match wins. For example, a start that is both in the past
     * and after the end reports StartBeforeNow. StartTooSoon only catches starts between now and
     * now plus the lead time. With no selected service every limit is 0, so any correctly ordered
     * range fails as DurationTooLong.
     */
    private suspend fun validateDates(dates: BookingDates): Result<ValidationResult, Unit> = await {
        val currentTime = dateTimeProvider.currentDate().time
        when {
            dates.startDateInMillis < currentTime -> failure(ValidationResult.StartBeforeNow)
            dates.startDateInMillis >= dates.endDateInMillis -> failure(ValidationResult.StartAfterEnd)
            dates.startDateInMillis < currentTime + minLeadMillis -> failure(ValidationResult.StartTooSoon)
            dates.endDateInMillis - dates.startDateInMillis > maxDurationMillis -> failure(
                ValidationResult.DurationTooLong
            )
            // The end date, not the start date, is compared with the advance limit here.
            dates.endDateInMillis > currentTime + maxAdvanceMillis -> failure(ValidationResult.StartTooFar)
            else -> success(Unit)
        }
    }

    /**
     * These are getters, so each use converts the service's current minute value again.
     */
    private val maxAdvanceMillis get() = TimeUnit.MINUTES.toMillis(maxAdvanceMinutes)
    private val maxDurationMillis get() = TimeUnit.MINUTES.toMillis(maxDurationMinutes)
    private val minLeadMillis get() = TimeUnit.MINUTES.toMillis(minLeadMinutes)

    /**
     * Each limit falls back to 0 minutes when no service is selected.
     */
    private val maxAdvanceMinutes get() = selectedService()?.maxReservationTimeInAdvance ?: 0
    private val maxDurationMinutes get() = selectedService()?.maxReservationDuration ?: 0
    private val minLeadMinutes get() = selectedService()?.minReservationTimeInAdvance ?: 0

    /**
     * Reads the current value of the service stream at the moment of the call.
     */
    private fun selectedService() = selectedUserServiceStreamUseCase.services.value

    companion object

    /**
     * Holds the failure reasons, one for each check in validateDates.
     */
    private sealed class ValidationResult {
        object StartBeforeNow : ValidationResult()
        object StartTooSoon : ValidationResult()
        object StartAfterEnd : ValidationResult()
        object StartTooFar : ValidationResult()
        object DurationTooLong: ValidationResult()
    }

    /**
     * The view owns both calendars. The presenter reads them for validation and ranges, and writes
     * them only in applyDates.
     */
    interface BookingDatesSelectorView : BaseView {
        val startCalendar: Calendar
        val endCalendar: Calendar

        fun setStartCalendar(calendar: Calendar)
        fun setEndCalendar(calendar: Calendar)

        fun setStartDate(date: String)
        fun setEndDate(date: String)
        fun setStartTime(time: String)
        fun setEndTime(time: String)

        fun setSelectableRange(min: Long, max: Long)

        fun showStartBeforeNowError()
        fun showStartAfterEndError()
        fun showStartTooFarError()
        fun showDurationTooLongError()
        fun showMinimumNoticeError(minutes: String)
        fun close()

        fun showStartPicker()
        fun showEndPicker()

        /**
         * Receives the chosen start and the upper bound computed in updateDateRange.
         */
        fun setEndDateLimits(startDateMillis: Long, endDateMillis: Long)
    }
}
