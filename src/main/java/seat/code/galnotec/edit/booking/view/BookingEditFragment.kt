/*
 * Serves as the screen for changing a booking's start and end date and time, acting as the passive
 * view that EditBookingPresenter drives through the EditBookingView callbacks. A tap on a field
 * goes to the presenter, which can answer by opening a date picker with bounds or a time picker.
 * The picked values are written into two long-lived Calendar fields and the resulting Date is
 * reported back to the presenter. On submit, those calendars and the visible field text are packed
 * into an EditBookingForm. Field text, enabled state, inline errors and notice dialogs are all set
 * by presenter calls, so this class holds no validation rules of its own.
 */
package seat.code.galnotec.edit.booking.view

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.widget.doAfterTextChanged
import base.BaseFragment
import common.setOnSingleClickListener
import common.showChildDialog
import databinding.EditBookingBinding
import di.editBookingDi
import model.EditBookingForm
import app.notice.NoticeFragment
import org.kodein.di.instance
import res.R
import seat.code.galnotec.core.view.loading.Loading
import galnotec.booking.edit.EditBookingPresenter
import ui.clear
import extensions.finishHostActivity
import extensions.showErrorDialog
import fragments.hideView
import fragments.showView
import fragments.withArguments
import java.util.Calendar
import java.util.Date

/**
 * The layout id passed to BaseFragment and the binding returned by inflateBinding must describe
 * the same layout, since binding is used for every view access below.
 */
class BookingEditFragment : BaseFragment<EditBookingBinding>(R.layout.fragment_edit_booking),
    EditBookingPresenter.EditBookingView {

    /**
     * Both dependencies are delegated to the Kodein container from editBookingDi, so they are
     * resolved on first access rather than at construction.
     */
    private val presenter: EditBookingPresenter by editBookingDi().instance()
    private val loading: Loading by editBookingDi().instance()
    /**
     * Picks which of the two calendars a picker or setter works on, so start and end can share one
     * code path.
     */
    private enum class DateTimeType { START, END }

    /**
     * Both calendars start at the current moment, including seconds and milliseconds. Date and
     * time pickers each overwrite only their own fields, so the other parts persist between picks
     * unless setStartDateValue or setEndDateValue replaces the whole instant.
     */
    private var reservationStartCalendar = Calendar.getInstance()
    private var reservationEndCalendar = Calendar.getInstance()

    override fun setupListeners() {
        binding.run {
            // Closing goes through the presenter rather than finishing directly, so the presenter
            // decides when close() runs.
            toolbar.setNavigationOnClickListener { presenter.closeView() }
            startBookingDateView.setOnSingleClickListener(presenter::onStartDateClicked)
            startBookingTimeView.setOnSingleClickListener(presenter::onStartTimeClicked)
            // Unlike the other fields, the end date click passes the start calendar's current
            // time, giving the presenter a reference point for the end date.
            endBookingDateView.setOnSingleClickListener {
                presenter.onEndDateClicked(reservationStartCalendar.time)
            }
            endBookingTimeView.setOnSingleClickListener(presenter::onEndTimeClicked)
            // The form is built at click time, so it reflects whatever the calendars and text
            // fields hold at that moment.
            checkAvailabilityButton.setOnSingleClickListener {
                presenter.onSubmitClicked(buildBooking())
            }
            // Typing into a field clears the error shown on its layout
            startBookingDateView.doAfterTextChanged { startBookingDateLayout.setError(null) }
            startBookingTimeView.doAfterTextChanged { startBookingTimeLayout.setError(null) }
            endBookingDateView.doAfterTextChanged { endBookingDateLayout.setError(null) }
            endBookingTimeView.doAfterTextChanged { endBookingTimeLayout.setError(null) }
        }
    }

    companion object {
        /**
         * Key under which newInstance stores the booking id, and which getBookingId reads back.
         */
        private const val EXTRA_BOOKING_ID = "extra:bookingId"

        fun newInstance(bookingId: String): BookingEditFragment =
            BookingEditFragment().withArguments(EXTRA_BOOKING_ID to bookingId)
    }

    /**
     * Fields are cleared before the presenter binds, so any text it pushes lands in empty fields.
     * The flag is true only on a fresh creation and false when the fragment is rebuilt from saved
     * state.
     */
    override fun onViewCreated(savedInstanceState: Bundle?) {
        resetFields()
        presenter.bindView(this, savedInstanceState == null)
    }

    /**
     * Fails fast with IllegalArgumentException when the fragment was created without the id
     * argument, for example by calling the constructor instead of newInstance.
     */
    override fun getBookingId() = arguments?.getString(EXTRA_BOOKING_ID)
        ?: throw IllegalArgumentException("The booking id argument must not be null.")

    override fun close() = finishHostActivity()

    override fun showLoading() = loading.show(this)

    override fun hideLoading() = loading.hide(this)

    /**
     * Does nothing when the fragment is not attached to an activity.
     */
    override fun setResultCode(result: Int) {
        activity?.setResult(result)
    }

    /**
     * Despite the name, this opens the start date picker immediately, using minTime and maxTime as
     * epoch-millisecond bounds on the selectable days.
     */
    override fun setStartTimeRange(minTime: Long, maxTime: Long) =
        showDatePicker(DateTimeType.START, minTime, maxTime)

    override fun setEndTimeRange(minTime: Long, maxTime: Long) =
        showDatePicker(DateTimeType.END, minTime, maxTime)

    /**
     * Replaces the whole instant, hour and minute included, so the next picker for this side opens
     * at that value.
     */
    override fun setStartDateValue(date: Date) = reservationStartCalendar
        .run { time = date }

    override fun setEndDateValue(date: Date) = reservationEndCalendar
        .run { time = date }

    /**
     * These four only toggle visibility of the reservationStart and reservationEnd views; they
     * leave the calendars and text untouched.
     */
    override fun markStartDateSet() = binding.reservationStart.showView()

    override fun markStartDateEmpty() = binding.reservationStart.hideView()

    override fun markEndDateSet() = binding.reservationEnd.showView()

    override fun markEndDateEmpty() = binding.reservationEnd.hideView()

    override fun showStartDate(reservationStartDate: String) =
        binding.startBookingDateView.run { setText(reservationStartDate) }

    override fun showStartTime(reservationStartTime: String) =
        binding.startBookingTimeView.run { setText(reservationStartTime) }

    override fun showEndDate(reservationEndDate: String) =
        binding.endBookingDateView.run { setText(reservationEndDate) }

    override fun showEndTime(reservationEndTime: String) =
        binding.endBookingTimeView.run { setText(reservationEndTime) }

    /**
     * Disabling greys the text, makes the background transparent and blocks input for both the
     * date and time views on one side.
     */
    override fun disableStartInput() =
        binding.run {
            startBookingDateView.disableField()
            startBookingTimeView.disableField()
        }

    override fun disableEndInput() =
        binding.run {
            endBookingDateView.disableField()
            endBookingTimeView.disableField()
        }

    override fun enableStartInput() =
        binding.run {
            startBookingDateView.enableField()
            startBookingTimeView.enableField()
        }

    override fun enableEndInput() =
        binding.run {
            endBookingDateView.enableField()
            endBookingTimeView.enableField()
        }

    /**
     * Only the inline errors are cleared here; field text and calendars keep their values.
     */
    override fun resetState() =
        binding.run {
            startBookingDateLayout.setError(null)
            startBookingTimeLayout.setError(null)
            endBookingDateLayout.setError(null)
            endBookingTimeLayout.setError(null)
        }

    /**
     * Focus is requested before the error is set, so the field carrying the message is also the
     * focused one. The other three field error methods follow the same order.
     */
    override fun showStartDateError() {
        binding.run {
            startBookingDateView.requestFocus()
            startBookingDateLayout.setError(getString(R.string.error_wrong_booking_start_date))
        }
    }

    /**
     * The time picker takes no bounds; it opens at the hour and minute currently held by the
     * chosen calendar.
     */
    override fun showStartTimePicker() = showTimePicker(DateTimeType.START)

    override fun showEndTimePicker() = showTimePicker(DateTimeType.END)

    override fun showStartTimeError() {
        binding.run {
            startBookingTimeView.requestFocus()
            startBookingTimeLayout.setError(getString(R.string.error_wrong_booking_start_time))
        }
    }

    override fun showEndDateError() {
        binding.run {
            endBookingDateView.requestFocus()
            endBookingDateLayout.setError(getString(R.string.error_wrong_booking_end_date))
        }
    }

    override fun showEndTimeError() {
        binding.run {
            endBookingTimeView.requestFocus()
            endBookingTimeLayout.setError(getString(R.string.error_wrong_booking_end_time))
        }
    }

    /**
     * This and the following warning dialogs show fixed string resources. They differ only in tint
     * and text, and none passes a dismiss callback.
     */
    override fun showEndBeforeStartError() {
        showChildDialog {
            NoticeFragment.create(
                icon = R.drawable.ic_warning,
                iconTint = R.color.signalRed,
                title = getString(R.string.edit_booking_startafterenddate_title),
                subtitle = getString(R.string.edit_booking_startafterenddate_subtitle),
                action = getString(R.string.general_dialog_button_understood)
            )
        }
    }

    override fun showMaxTimeInAdvanceError() {
        showChildDialog {
            NoticeFragment.create(
                icon = R.drawable.ic_warning,
                iconTint = R.color.signalOrange,
                title = getString(R.string.error_booking_max_time_advance_title),
                subtitle = getString(R.string.error_booking_max_time_advance_subtitle),
                action = getString(R.string.general_dialog_button_understood)
            )
        }
    }

    override fun showReservationDurationError() {
        showChildDialog {
            NoticeFragment.create(
                icon = R.drawable.ic_warning,
                iconTint = R.color.signalOrange,
                title = getString(R.string.error_reservation_duration_title),
                subtitle = getString(R.string.error_reservation_duration_subtitle),
                action = getString(R.string.general_dialog_button_understood)
            )
        }
    }

    override fun showOutsideHoursError() {
        showChildDialog {
            NoticeFragment.create(
                icon = R.drawable.ic_warning,
                iconTint = R.color.signalRed,
                title = getString(R.string.error_dialog_title),
                subtitle = getString(R.string.error_booking_outsidehours_subtitle),
                action = getString(R.string.general_dialog_button_understood)
            )
        }
    }

    override fun showStartDateTooFarError() {
        showChildDialog {
            NoticeFragment.create(
                icon = R.drawable.ic_warning,
                iconTint = R.color.signalRed,
                title = getString(R.string.edit_booking_startdate_toofar_title),
                subtitle = getString(R.string.edit_booking_startdate_toofar_subtitle),
                action = getString(R.string.general_dialog_button_understood)
            )
        }
    }

    override fun showVehiclesNotAvailableError() {
        showChildDialog {
            NoticeFragment.create(
                icon = R.drawable.ic_warning,
                iconTint = R.color.signalRed,
                title = getString(R.string.edit_booking_vehicles_notavailable_title),
                subtitle = getString(R.string.edit_booking_vehicles_notavailable_subtitle),
                action = getString(R.string.general_dialog_button_understood)
            )
        }
    }

    override fun showOverlappingBookingsError() {
        showChildDialog {
            NoticeFragment.create(
                icon = R.drawable.ic_warning,
                iconTint = R.color.signalRed,
                title = getString(R.string.edit_booking_bookings_overlapping_title),
                subtitle = getString(R.string.edit_booking_bookings_overlapping_subtitle),
                action = getString(R.string.general_dialog_button_understood)
            )
        }
    }

    override fun showStartInPastError() {
        showChildDialog {
            NoticeFragment.create(
                icon = R.drawable.ic_warning,
                iconTint = R.color.signalRed,
                title = getString(R.string.edit_booking_startbeforecurrent_title),
                subtitle = getString(R.string.edit_booking_startbeforecurrent_subtitle),
                action = getString(R.string.general_dialog_button_understood)
            )
        }
    }

    /**
     * Only this dialog is marked cancelable and given an onDismiss callback, which hands control
     * back to the presenter once the success notice goes away.
     */
    override fun showBookingUpdated() {
        showChildDialog {
            NoticeFragment.create(
                icon = R.drawable.ic_ok,
                iconTint = R.color.colorAccent,
                title = getString(R.string.edit_booking_screen_success_dialog_title),
                action = getString(R.string.general_dialog_button_understood),
                isCancelable = true,
                onDismiss = { presenter.onBookingUpdatedConfirmed() }
            )
        }
    }

    /**
     * The only notice with dynamic text: the time string from the presenter is substituted into
     * the subtitle resource.
     */
    override fun showTimeInAdvanceError(time: String) {
        showChildDialog {
            NoticeFragment.create(
                icon = R.drawable.ic_warning,
                iconTint = R.color.signalOrange,
                title = getString(R.string.error_reservation_time_in_advance_title),
                subtitle = getString(R.string.error_reservation_time_in_advance_text, time),
                action = getString(R.string.general_dialog_button_understood)
            )
        }
    }

    /**
     * A generic error closes the screen through the presenter when its dialog is handled, and a
     * not-found result reuses that path. Network and update failures show the error dialog with no
     * callback, so the user stays on the form.
     */
    override fun showGenericError() = showErrorDialog { presenter.closeView() }

    override fun showNotFound() = showGenericError()

    override fun showNetworkError() = showErrorDialog()

    override fun showUpdateFailed() = showErrorDialog()

    /**
     * Both clearFields and resetForm empty the four text fields only; the two calendars keep their
     * last values.
     */
    override fun clearFields() {
        resetFields()
    }

    override fun resetForm() {
        resetFields()
    }

    /**
     * Re-enabling restores white text and input but leaves the background as it is.
     */
    private fun EditText.enableField() {
        setTextColor(resources.getColor(R.color.white, null))
        isEnabled = true
    }

    private fun EditText.disableField() {
        setTextColor(resources.getColor(R.color.pinkishGrey, null))
        setBackgroundColor(resources.getColor(android.R.color.transparent, null))
        isEnabled = false
    }

    /**
     * Single place mapping the enum to its calendar, used by both pickers.
     */
    private fun getCalendarFor(dateTimeType: DateTimeType) = when (dateTimeType) {
        DateTimeType.START -> reservationStartCalendar
        DateTimeType.END -> reservationEndCalendar
    }

    /**
     * Without a context, for example after the fragment is detached, no dialog is shown. The
     * initial year, month and day come from the selected calendar. Calendar.MONTH and
     * DatePickerDialog both count months from zero, so the value passes through unchanged.
     */
    private fun showDatePicker(dateTimeType: DateTimeType, minDate: Long, maxDate: Long) {
        context?.run {
            val calendar = getCalendarFor(dateTimeType)
            DatePickerDialog(this, { _, year, month, day ->
                setDate(dateTimeType, year, month, day)
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).apply {
                datePicker.minDate = minDate
                datePicker.maxDate = maxDate
            }.show()
        }
    }

    /**
     * The last constructor argument selects 24-hour mode, matching the HOUR_OF_DAY value read from
     * the calendar.
     */
    private fun showTimePicker(dateTimeType: DateTimeType) {
        context?.run {
            val calendar = getCalendarFor(dateTimeType)

            TimePickerDialog(this, { _, hour, minute ->
                setTime(dateTimeType, hour, minute)
            }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show()
        }
    }

    /**
     * Calendar.set(year, month, day) changes only the date fields. If the start calendar holds
     * 14:40 and the user picks a new day, it still reads 14:40 on that day when sent to the
     * presenter.
     */
    private fun setDate(dateTimeType: DateTimeType, year: Int, month: Int, day: Int) {
        when (dateTimeType) {
            DateTimeType.START -> {
                reservationStartCalendar.set(year, month, day)
                presenter.onStartDateSelected(reservationStartCalendar.time)
            }
            DateTimeType.END -> {
                reservationEndCalendar.set(year, month, day)
                presenter.onEndDateSelected(reservationEndCalendar.time)
            }
        }
    }

    /**
     * Only hour and minute are replaced, while the day and leftover seconds stay as they were. A
     * calendar at 09:15 on some day becomes 14:40 on that same day when 14 and 40 are picked.
     */
    private fun setTime(dateTimeType: DateTimeType, hour: Int, minute: Int) {
        when (dateTimeType) {
            DateTimeType.START -> {
                reservationStartCalendar.set(Calendar.HOUR_OF_DAY, hour)
                reservationStartCalendar.set(Calendar.MINUTE, minute)
                presenter.onStartTimeSelected(reservationStartCalendar.time)
            }
            DateTimeType.END -> {
                reservationEndCalendar.set(Calendar.HOUR_OF_DAY, hour)
                reservationEndCalendar.set(Calendar.MINUTE, minute)
                presenter.onEndTimeSelected(reservationEndCalendar.time)
            }
        }
    }

    /**
     * attachToParent is false, so the container is used only for layout parameters and attaching
     * is left to the fragment machinery.
     */
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        EditBookingBinding.inflate(inflater, container, false)

    /**
     * clear is applied to each text field. Because the calendars are not touched, the form built
     * afterwards can carry dates whose text fields are empty.
     */
    private fun resetFields() = binding.run {
        startBookingDateView.clear()
        startBookingTimeView.clear()
        endBookingDateView.clear()
        endBookingTimeView.clear()
    }

    /**
     * Collects both representations, the exact calendar instants and the displayed strings, so the
     * form carries both even if they disagree, for instance after the fields were cleared.
     */
    private fun buildBooking() = binding.run {
        val startDate = reservationStartCalendar.time
        val endDate = reservationEndCalendar.time
        val reservationStartDate = startBookingDateView.text.toString()
        val reservationStartTime = startBookingTimeView.text.toString()
        val reservationEndDate = endBookingDateView.text.toString()
        val reservationEndTime = endBookingTimeView.text.toString()
        EditBookingForm(
            startDate,
            endDate,
            reservationStartDate,
            reservationStartTime,
            reservationEndDate,
            reservationEndTime
        )
    }
}
