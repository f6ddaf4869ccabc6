/*
 * Lets the user pick a booking start and end date and time, acting as the view for
 * BookingDatesSelectorPresenter. Taps on the four date and time fields and on the check button go
 * to the presenter, which calls back through the view interface to open pickers, write formatted
 * text into the fields, or show a notice. A picked value is written into startCalendar or
 * endCalendar, the two shared calendars the view interface exposes, and then the matching
 * presenter update method is called. onViewCreated disables the input fields first and then binds
 * the view. Error notices are added as child fragments, and only while the fragment is attached.
 */
package seat.code.galnotec.booking.dates.selector.view

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.TimePicker
import base.BaseFragment
import fragments.getClassName
import mu.instance
import fragments.disableView
import extensions.finishHostActivity
import app.resources2.ColorIds
import app.resources2.DimenIds
import app.resources2.R
import app.resources2.StyleIds
import app.notice.NoticeFragment
import wx.DatesSelectorBinding
import xx.BookingDatesSelectorModule
import dateselector.BookingDatesSelectorPresenter
import java.util.Calendar

class BookingDatesSelectorFragment : BaseFragment<DatesSelectorBinding>(StyleIds.theme), BookingDatesSelectorPresenter.BookingDatesSelectorView {


    companion object {
        fun newInstance(): BookingDatesSelectorFragment =
            BookingDatesSelectorFragment()
    }

    /**
     * Delegated property that gets the presenter from the container of BookingDatesSelectorModule.
     */
    private val presenter: BookingDatesSelectorPresenter by BookingDatesSelectorModule.di().instance()

    /**
     * Chooses which calendar a picker reads its first value from and writes into, and which
     * presenter update runs afterwards.
     */
    private enum class DateTimeType {

        START,
        END,

    }

    /**
     * Both calendars start at the moment the fragment is built. The references never change; they
     * are changed in place, so holders of these objects see every later pick.
     */
    override val startCalendar: Calendar = Calendar.getInstance()
    override val endCalendar: Calendar = Calendar.getInstance()

    /**
     * Copies only the instant and not the Calendar object, so startCalendar stays the same object
     * and keeps its own time zone.
     */
    override fun setStartCalendar(calendar: Calendar) {
        startCalendar.timeInMillis = calendar.timeInMillis
    }

    override fun setEndCalendar(calendar: Calendar) {
        endCalendar.timeInMillis = calendar.timeInMillis
    }


    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): DatesSelectorBinding =
        DatesSelectorBinding.inflate(inflater, container, false)

    private fun disableInputFields() {
        binding.startBookingDateView.disableView()
        binding.startBookingTimeView.disableView()
        binding.endBookingDateView.disableView()
        binding.endBookingTimeView.disableView()
    }

    /**
     * These getters give the values a picker opens on. Calendar.MONTH is zero-based, which matches
     * DatePickerDialog, so March is read and passed as 2.
     */
    private fun getDayOfMonth(dateTimeType: DateTimeType) = when (dateTimeType) {
        DateTimeType.START -> startCalendar.get(Calendar.DAY_OF_MONTH)
        DateTimeType.END -> endCalendar.get(Calendar.DAY_OF_MONTH)
    }

    private fun getHourOfDay(dateTimeType: DateTimeType) = when (dateTimeType) {
        DateTimeType.START -> startCalendar.get(Calendar.HOUR_OF_DAY)
        DateTimeType.END -> endCalendar.get(Calendar.HOUR_OF_DAY)
    }

    private fun getMinute(dateTimeType: DateTimeType) = when (dateTimeType) {
        DateTimeType.START -> startCalendar.get(Calendar.MINUTE)
        DateTimeType.END -> endCalendar.get(Calendar.MINUTE)
    }

    private fun getMonth(dateTimeType: DateTimeType) = when (dateTimeType) {
        DateTimeType.START -> startCalendar.get(Calendar.MONTH)
        DateTimeType.END -> endCalendar.get(Calendar.MONTH)
    }

    private fun getYear(dateTimeType: DateTimeType) = when (dateTimeType) {
        DateTimeType.START -> startCalendar.get(Calendar.YEAR)
        DateTimeType.END -> endCalendar.get(Calendar.YEAR)
    }

    /**
     * Calendar.set(year, month, day) leaves the hour and minute alone, so picking a new date keeps
     * the time chosen earlier. The presenter is told only after the calendar is updated, so it
     * reads the new value.
     */
    private fun setDate(dateTimeType: DateTimeType, year: Int, month: Int, dayOfMonth: Int) {
        when (dateTimeType) {
            DateTimeType.START -> {
                startCalendar.set(year, month, dayOfMonth)
                presenter.updateStartDate()
            }
            DateTimeType.END -> {
                endCalendar.set(year, month, dayOfMonth)
                presenter.updateEndDate()
            }
        }
    }

    /**
     * Only the hour and minute change; seconds and milliseconds stay as they were. For example,
     * picking 14:30 on a calendar at 09:05:42 gives 14:30:42.
     */
    private fun setTime(dateTimeType: DateTimeType, hourOfDay: Int, minute: Int) {
        when (dateTimeType) {
            DateTimeType.START -> {
                startCalendar.apply {
                    set(Calendar.HOUR_OF_DAY, hourOfDay)
                    set(Calendar.MINUTE, minute)
                }
                presenter.updateStartTime()
            }
            DateTimeType.END -> {
                endCalendar.apply {
                    set(Calendar.HOUR_OF_DAY, hourOfDay)
                    set(Calendar.MINUTE, minute)
                }
                presenter.updateEndTime()
            }
        }
    }

    /**
     * Receives the date dialog result and hands it to setDate.
     */
    private fun onDatePicked(dateTimeType: DateTimeType, picker: DatePicker, year: Int, month: Int, day: Int) {
        setDate(dateTimeType, year, month, day)
    }

    /**
     * Closing is left to the presenter; close() below is the view method that finishes the host
     * activity.
     */
    private fun onNavigationClick(view: View) {
        presenter.close()
    }

    private fun onTimePicked(dateTimeType: DateTimeType, picker: TimePicker, hour: Int, minute: Int) {
        setTime(dateTimeType, hour, minute)
    }

    /**
     * No dialog opens when the fragment has no context. The dialog opens on the current value of
     * the chosen calendar. minDate and maxDate are epoch milliseconds that bound what the
     * DatePicker lets the user pick.
     */
    private fun showDatePicker(dateTimeType: DateTimeType, minDate: Long, maxDate: Long) {
        context?.let {
            (DatePickerDialog(it, { datePicker: DatePicker, y: Int, m: Int, d: Int ->
                onDatePicked(
                    dateTimeType,
                    datePicker,
                    y,
                    m,
                    d
                )
            }, getYear(dateTimeType), getMonth(dateTimeType), getDayOfMonth(dateTimeType))).apply {
                datePicker.minDate = minDate
                datePicker.maxDate = maxDate
            }.show()
        }
    }

    /**
     * The last argument, true, shows the clock in 24-hour form. The dialog opens on the current
     * hour and minute of the chosen calendar.
     */
    private fun showTimePicker(dateTimeType: DateTimeType) {
        context?.let {
            TimePickerDialog(it, { timePicker: TimePicker, h: Int, m: Int ->
                onTimePicked(
                    dateTimeType,
                    timePicker,
                    h,
                    m
                )
            }, getHourOfDay(dateTimeType), getMinute(dateTimeType), true)
                .show()
        }
    }

    /**
     * Each of these four setters puts presenter-formatted text into one field. The parameter name
     * does not always match the field it fills: endTime goes into the end date view.
     */
    override fun setEndDate(endTime: String) {
        binding.endBookingDateView.setText(endTime)
    }

    override fun setStartDate(startTime: String) {
        binding.startBookingDateView.setText(startTime)
    }

    override fun setEndTime(endDate: String) {
        binding.endBookingTimeView.setText(endDate)
    }

    override fun setStartTime(startDate: String) {
        binding.startBookingTimeView.setText(startDate)
    }

    /**
     * Opens the time picker for the end calendar; showStartPicker below does the same for the
     * start calendar.
     */
    override fun showEndPicker() =
        showTimePicker(DateTimeType.END)

    override fun showStartPicker() =
        showTimePicker(DateTimeType.START)

    /**
     * Opens the start date picker, bounded by the given range.
     */
    override fun setSelectableRange(minDate: Long, maxDate: Long) =
        showDatePicker(DateTimeType.START, minDate, maxDate)

    /**
     * Opens the end date picker, bounded by the given range.
     */
    override fun setEndDateLimits(minDate: Long, maxDate: Long) =
        showDatePicker(DateTimeType.END, minDate, maxDate)

    /**
     * The isAdded check is needed because getString needs a context and childFragmentManager
     * throws when the fragment is not attached. The notice is added under a tag built from the
     * NoticeFragment class name.
     */
    override fun showStartBeforeNowError() {
        if (isAdded) {
            childFragmentManager.beginTransaction().add(
                NoticeFragment.factory.create(
                    subtitle = getString(R.string.trip_beforecurrent_error_copy),
                    title = getString(R.string.trip_beforecurrent_error_title),
                    action = getString(R.string.trip_beforecurrent_error_button),
                    iconTint = ColorIds.accentColor,
                ), getClassName(NoticeFragment::class)
            ).commit()
        }
    }

    /**
     * Notice shown when the start is too far ahead, with an acknowledge button.
     */
    override fun showStartTooFarError() {
        if (isAdded) {
            childFragmentManager.beginTransaction().add(
                NoticeFragment.factory.create(
                    subtitle = getString(R.string.error_max_time_advance_subtitle),
                    title = getString(R.string.error_max_time_advance_title),
                    action = getString(R.string.general_dialog_button_understood),
                    iconTint = ColorIds.primaryColor,
                ), getClassName(NoticeFragment::class)
            ).commit()
        }
    }

    /**
     * Puts the presenter's time text into the subtitle string as a format argument.
     */
    override fun showMinimumNoticeError(time: String) {
        if (isAdded) {
            childFragmentManager.beginTransaction().add(
                NoticeFragment.factory.create(
                    subtitle = getString(R.string.error_time_in_advance_text, time),
                    title = getString(R.string.error_on_time_in_advance_title),
                    action = getString(R.string.general_dialog_button_understood),
                    iconTint = ColorIds.primaryColor,
                ), getClassName(NoticeFragment::class)
            ).commit()
        }
    }

    /**
     * Notice shown when the start falls after the end.
     */
    override fun showStartAfterEndError() {
        if (isAdded) {
            childFragmentManager.beginTransaction().add(
                NoticeFragment.factory.create(
                    subtitle = getString(R.string.trip_afterenddate_error_copy),
                    title = getString(R.string.trip_afterenddate_error_title),
                    action = getString(R.string.trip_afterenddate_error_button),
                    iconTint = ColorIds.accentColor,
                ), getClassName(NoticeFragment::class)
            ).commit()
        }
    }

    /**
     * Notice shown when the booking lasts too long.
     */
    override fun showDurationTooLongError() {
        if (isAdded) {
            childFragmentManager.beginTransaction().add(
                NoticeFragment.factory.create(
                    subtitle = getString(R.string.error_reservation_duration_subtitle),
                    title = getString(R.string.error_reservation_duration_title),
                    action = getString(R.string.general_dialog_button_understood),
                    iconTint = ColorIds.primaryColor,
                ), getClassName(NoticeFragment::class)
            ).commit()
        }

    }

    /**
     * Each listener's lastClickTime var is captured by its own lambda, so a tap on one field never
     * blocks a tap on another. For example, with taps at 5000, 5600 and 6100 ms, the second is
     * ignored (600 is not more than 1000) and the third is accepted (6100 - 5000 = 1100).
     */
    override fun setupListeners() {
        binding.toolbar.setNavigationOnClickListener { onNavigationClick(it) }
        // Each listener ignores taps within one second of its last accepted tap
        var lastClickTime1 = 0L
        // A start date tap asks the presenter for the start range; the date picker itself opens
        // when the presenter calls setSelectableRange.
        binding.startBookingDateView.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            if (now - lastClickTime1 > 1000L) {
                lastClickTime1 = SystemClock.elapsedRealtime()
                presenter.applySelectableRange()
            }
        }
        var lastClickTime2 = 0L
        // A start time tap goes to the presenter, which decides whether showStartPicker runs.
        binding.startBookingTimeView.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            if (now - lastClickTime2 > 1000L) {
                lastClickTime2 = SystemClock.elapsedRealtime()
                presenter.openStartPicker()
            }
        }
        var lastClickTime3 = 0L
        // An end date tap goes to the presenter; the end date picker opens through
        // setEndDateLimits.
        binding.endBookingDateView.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            if (now - lastClickTime3 > 1000L) {
                lastClickTime3 = SystemClock.elapsedRealtime()
                presenter.updateDateRange()
            }
        }
        var lastClickTime4 = 0L
        // An end time tap goes to the presenter, which decides whether showEndPicker runs.
        binding.endBookingTimeView.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            if (now - lastClickTime4 > 1000L) {
                lastClickTime4 = SystemClock.elapsedRealtime()
                presenter.openEndPicker()
            }
        }
        var lastClickTime5 = 0L
        // The presenter handles this button, including the error notices it may cause.
        binding.checkAvailabilityButton.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            if (now - lastClickTime5 > 1000L) {
                lastClickTime5 = SystemClock.elapsedRealtime()
                presenter.onCheckAvailability()
            }
        }
    }

    /**
     * The fields are disabled before binding, so the presenter sees them disabled. A null
     * savedInstanceState means the screen is new rather than restored, and that flag is passed to
     * bindView.
     */
    override fun onViewCreated(savedInstanceState: Bundle?) {
        disableInputFields()
        presenter.bindView(this, savedInstanceState == null)
    }

    /**
     * Finishes the whole host activity, not just this fragment.
     */
    override fun close() {
        finishHostActivity()
    }


}
