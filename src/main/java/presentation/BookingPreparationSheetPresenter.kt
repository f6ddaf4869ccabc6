package presentation

import app.lifecycle.LifecyclePresenter
import app.mainstate2.ObserveMainStateUseCase
import app.mainstate2.ResetMainStateUseCase
import app.mobility.booking.BookingState
import seat.code.emobility.api.booking.BookingApi
import ui.LifecycleView

/**
 * Drives the preparation sheet: while the booked vehicle is prepared the sheet shows the booking's reference and how
 * long it is booked for (or that this is unknown); the user may cancel the booking, after confirming, which ends the
 * booking on the backend and sends the home back to its start. A cancel the backend refuses leaves the sheet as it is.
 */
class BookingPreparationSheetPresenter(
    private val observeMainStateUseCase: ObserveMainStateUseCase,
    private val resetMainStateUseCase: ResetMainStateUseCase,
    private val bookingApi: BookingApi,
) : LifecyclePresenter<BookingPreparationSheetPresenter.View>() {

    override fun onViewBound(firstTime: Boolean) {
        launchBackground {
            observeMainStateUseCase.getState().collect { state ->
                if (state is BookingState.PreparationStarted) render(state.bookingId) else perform { view?.hideSheet() }
            }
        }
    }

    private fun render(bookingId: String) {
        val booking = runCatching { bookingApi.getBooking(bookingId) }.getOrNull() ?: return
        val start = booking.reservationStart
        val end = booking.reservationEnd
        perform {
            view?.apply {
                setName(booking.referenceId.orEmpty())
                if (start != null && end != null) setTime(duration(end - start)) else showDuration()
                expandSheet()
            }
        }
    }

    /** A booked span as hours and minutes, e.g. 2:05. */
    private fun duration(millis: Long) = (millis / 60_000).let { "%d:%02d".format(it / 60, it % 60) }

    fun onCancelClicked() {
        view?.showCancelConfirmation()
    }

    fun onCancelBookingConfirmed() {
        val state = observeMainStateUseCase.getState().value as? BookingState.PreparationStarted ?: return
        view?.attach()
        launchBackground {
            val cancelled = runCatching { bookingApi.cancel(state.bookingId) }.isSuccess
            perform {
                view?.detach()
                if (cancelled) resetMainStateUseCase()
            }
        }
    }

    interface View : LifecycleView {
        fun setName(name: String)
        fun setProgress(progress: Int)
        fun attach()
        fun detach()
        fun onBackPressed()
        fun expandSheet()
        fun hideSheet()
        fun showDuration()
        fun setAddress(address: String)
        fun setTime(time: String)
        fun showCancelConfirmation()
    }
}
