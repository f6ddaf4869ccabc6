/*
 * Loads one booking by the id the view supplies and fills the view with its reference, dates,
 * times, total time, passengers and vehicle block. It shows the edit and cancel buttons only for a
 * pending booking. Loading runs on every bind, on retry and after a saved edit. Cancelling asks
 * for confirmation, then calls the repository while the view holds a loading state, and on success
 * finishes with BOOKINGS_CHANGED. A failure of either call shows the error's name with a retry.
 */
package presentation

import app.booking.data.BookingRepository
import app.lifecycle.LifecyclePresenter
import app.navigation.Screen
import booking.Booking
import booking.BookingStatus
import dates.DayLabel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import result.Result
import time.Duration
import ui.LifecycleView

/**
 * The booking's detail: its reference, period, vehicle and passengers once read from the backend; a booking that
 * has not started yet can be edited or cancelled. A cancel or an edit tells the caller, with result 111, to refresh.
 */
class BookingDetailPresenter(private val repository: BookingRepository) : LifecyclePresenter<BookingDetailPresenter.View>() {

    interface View : LifecycleView {
        fun showActiveTime(activeTime: Duration)
        fun showUsedTimeCost(activeCostAmountWithCurrency: String)
        fun showPausedTime(pauseTime: Duration)
        fun showPauseCost(pauseCostAmountWithCurrency: String)
        fun showBalanceRedeemed(redeemedBalanceWithCurrency: String)
        fun showVoucherDiscount(voucherDiscount: String)
        fun showPassDiscount(passDiscount: String)
        fun showTotalTime(totalTime: Duration)
        fun showTotalCost(totalAmountWithCurrency: String)
        fun showActiveTimeHeadline(todayYesterday: DayLabel, activeTime: String)
        fun showVehicleImage(value: String)
        fun showVehicleData()
        fun hideVehicleData()
        fun showLicencePlate(vehicleLicencePlate: String)
        fun showReference(reference: String)
        fun showOrigin(origin: String)
        fun showDestination(destination: String)
        fun showPassengers(count: Int)
        fun showStartDate(startDate: String, endDate: String?)
        fun showTimeFrom(timeFrom: String)
        fun showTimeTo(timeTo: String)
        fun showMap(mapUrl: String)
        fun showNoDestination()
        fun getBookingIdArgument(): String
        fun isFinishedBooking(): Boolean
        fun attachLoading()
        fun detachLoading()
        fun finishWithResult(resultCode: Int)
        fun close()
        fun openEditBooking(bookingId: String)
        fun showLoading()
        fun hideLoading()
        fun showErrorWithRetry(error: String)
        fun runWithContext(command: (String) -> Screen)
        fun showCancelButton()
        fun hideCancelButton()
        fun showEditButton()
        fun hideEditButton()
        fun showCancelDialog(id: String)
    }

    /**
     * Runs on each bind, so coming back to the screen reloads the booking.
     */
    override fun onViewBound(firstTime: Boolean) {
        load()
    }

    fun onRetryClicked() = load()

    fun onEditSaved() = load()

    /**
     * The edit screen gets this screen's id argument, not a value from the loaded booking.
     */
    fun onEditClicked() {
        view?.let { it.openEditBooking(it.getBookingIdArgument()) }
    }

    fun onCancelClicked(id: String) {
        view?.showCancelDialog(id)
    }

    fun onCancelConfirmed(id: String) {
        // attachLoading is paired with detachLoading once the repository answers, whatever the
        // result.
        view?.attachLoading()
        perform {
            val result = await { repository.cancel(id) }
            view?.detachLoading()
            when (result) {
                is Result.Success -> view?.finishWithResult(BOOKINGS_CHANGED)
                is Result.Failure -> view?.showErrorWithRetry(result.error.name)
            }
        }
    }

    fun onBackClicked() {
        view?.close()
    }

    fun onBackPressed() {
        view?.close()
    }

    private fun load() {
        // Without a bound view nothing loads, since the booking id comes from the view.
        val view = view ?: return
        view.showLoading()
        perform {
            val result = await { repository.getBooking(view.getBookingIdArgument()) }
            when (result) {
                is Result.Success -> {
                    // The loading state is hidden only on success; a failure shows the retry error
                    // instead.
                    view.hideLoading()
                    show(view, result.value)
                }
                is Result.Failure -> view.showErrorWithRetry(result.error.name)
            }
        }
    }

    private fun show(view: View, booking: Booking) {
        booking.referenceId?.let(view::showReference)
        val start = booking.reservationStart
        val end = booking.reservationEnd
        if (start != null) {
            // The end date is passed only when the booking ends on another calendar day, e.g.
            // start 3 May 10:00 and end 4 May 09:00 give both dates, while the same day gives null
            // for the end.
            view.showStartDate(DATE.format(Date(start)), end?.takeIf { !sameDay(start, it) }?.let { DATE.format(Date(it)) })
            view.showTimeFrom(TIME.format(Date(start)))
        }
        // A missing end shows the no-destination state; total time needs both ends and is end
        // minus start in milliseconds.
        if (end != null) view.showTimeTo(TIME.format(Date(end))) else view.showNoDestination()
        if (end != null && start != null) view.showTotalTime(Duration(end - start))
        booking.passengers?.let(view::showPassengers)
        // An empty vehicleId hides the vehicle block.
        if (booking.vehicleId.isEmpty()) view.hideVehicleData() else view.showVehicleData()
        // Only a booking that has not started yet can still change or be cancelled.
        val pending = !view.isFinishedBooking() && booking.status in PENDING
        if (pending) view.showCancelButton() else view.hideCancelButton()
        if (pending) view.showEditButton() else view.hideEditButton()
    }

    /**
     * Compares d MMM yyyy strings in the default time zone and locale, so two instants a minute
     * apart across midnight count as different days.
     */
    private fun sameDay(first: Long, second: Long) = DATE.format(Date(first)) == DATE.format(Date(second))

    private companion object {
        // Result code handed to finishWithResult after a successful cancel.
        const val BOOKINGS_CHANGED = 111
        val PENDING = setOf(BookingStatus.CREATED, BookingStatus.READY)
        // These getters build a new SimpleDateFormat on every access, so no instance of this
        // non-thread-safe class is shared.
        val DATE get() = SimpleDateFormat("d MMM yyyy", Locale.getDefault())
        val TIME get() = SimpleDateFormat("HH:mm", Locale.getDefault())
    }
}
