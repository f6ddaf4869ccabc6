/*
 * Drives a toolbar view from the booking main state and shows either a reservation range or a
 * running elapsed-time clock. Once a bound view is active, a background collector of the
 * main-state stream fetches the booking for each activated or paused trip and renders its state,
 * its reservation or a ticker, then shows the toolbar. Any other state hides the toolbar and stops
 * the ticker. The one shared mutable piece is tickerJob, which each new subscription replaces.
 * Public handlers re-read the main state on demand to open details or refresh the reservation.
 */
package velsabex.presentation

import app.formatting.DateFormatter
import app.formatting.TimeFormatter
import app.lifecycle.LifecyclePresenter
import app.mainstate2.GetMainStateUseCase
import app.mainstate2.ObserveMainStateUseCase
import app.mobility.booking.BookingState
import result.Result
import result.ResultFactory
import app.threading.infiniteTickerFlowWith
import app.time.DateTimeProvider
import app.view.BaseView
import app.ui.extensions.isSameDay
import app.ui.extensions.requireBinding
import booking.Booking
import booking.BookingError
import booking.BookingProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import java.util.Date

/**
 * The tickerFlow parameter is a factory, so each subscription gets a fresh flow; by default it is
 * built with an interval of 1000L.
 */
class VelsaBexPresenter(
    private val backgroundScope: CoroutineScope,
    private val getMainStateStreamUseCase: ObserveMainStateUseCase,
    private val getMainStateUseCase: GetMainStateUseCase,
    private val getBookingUseCase: BookingProvider,
    private val timeFormatter: TimeFormatter,
    private val dateFormatter: DateFormatter,
    private val dateTimeProvider: DateTimeProvider,
    private val tickerFlow: () -> Flow<Unit> = infiniteTickerFlowWith(interval = 1000L)
) : LifecyclePresenter<VelsaBexPresenter.View>() {

    /**
     * Holds the only ticker collection launched by subscribeToTimeChanges; it is null when no
     * ticker has started or after cancelTicker.
     */
    private var tickerJob: Job? = null

    /**
     * The main-state subscription starts only when the lifecycle is already active at bind time.
     */
    override fun onViewBound(isLifecycleActive: Boolean) {
        if (isLifecycleActive) {
            subscribeToMainState()
        }
    }

    /**
     * Cancels without waiting and clears the reference, so a later subscribeToTimeChanges starts
     * from null.
     */
    private fun cancelTicker() {
        tickerJob?.cancel()
        tickerJob = null
    }

    /**
     * Yields "startDate (startTime) - endDate (endTime)", with both parts of each end coming from
     * dateFormatter.
     */
    private fun formatDateTimeRange(
        reservationStartDate: Date,
        reservationEndDate: Date
    ): String {
        return "${dateFormatter.formatDate(reservationStartDate)} " +
            "(${dateFormatter.formatTime(reservationStartDate)}) - " +
            "${dateFormatter.formatDate(reservationEndDate)} " +
            "(${dateFormatter.formatTime(reservationEndDate)})"
    }

    /**
     * Yields "startDate - endDate" with no times.
     */
    private fun formatDateRange(
        reservationStartDate: Date,
        reservationEndDate: Date
    ): String {
        return "${dateFormatter.formatDate(reservationStartDate)} " +
            "- " +
            dateFormatter.formatDate(reservationEndDate)
    }

    private suspend fun fetchBooking(bookingId: String): Result<BookingError, Booking> {
        return await { getBookingUseCase(bookingId) }
    }

    private suspend fun fetchMainState(): Result<*, BookingState> {
        return await { getMainStateUseCase.getMainState() }
    }

    private fun hide() {
        perform { view?.hideToolbar() }
    }

    private fun renderActivatedState() {
        perform { view?.showActivatedState() }
    }

    private fun renderCurrentTime(timeText: String) {
        perform { view?.showCurrentTime(timeText) }
    }

    private fun renderPausedState() {
        perform { view?.showPausedState() }
    }

    private fun renderReservation(
        reservationStartDate: Date,
        reservationEndDate: Date
    ) {
        // On the same day, each date is followed by its time in parentheses. Otherwise only the
        // two dates are shown.
        val formattedReservationRange = if (reservationStartDate.isSameDay(reservationEndDate)) {
            formatDateTimeRange(reservationStartDate, reservationEndDate)
        } else {
            formatDateRange(reservationStartDate, reservationEndDate)
        }

        view?.showReservation(formattedReservationRange)
    }

    /**
     * Both trip states share this path, and state only picks which state view is rendered before
     * the booking details.
     */
    private fun renderView(
        bookingId: String,
        state: BookingState
    ) {
        perform {
            val result = fetchBooking(bookingId)
            // A failed booking fetch hides the toolbar instead of rendering a partial state.
            if (result is Result.Success) {
                val booking = result.value

                when (state) {
                    is BookingState.TripActivated -> renderActivatedState()
                    is BookingState.TripPaused -> renderPausedState()
                    else -> this@VelsaBexPresenter.requireBinding()
                }

                // Both reservation bounds must be present to show a range; if either is null, the
                // clock since activatedOn is shown instead.
                val reservationStart = booking.reservationStart?.let(::Date)
                val reservationEnd = booking.reservationEnd?.let(::Date)

                if (reservationStart != null && reservationEnd != null) {
                    renderReservation(reservationStart, reservationEnd)
                } else {
                    subscribeToTimeChanges(booking.activatedOn)
                }

                // The toolbar is shown only after the state and the reservation or ticker have
                // been set up.
                show()
            } else {
                hide()
            }
        }
    }

    private fun show() {
        perform { view?.showToolbar() }
    }

    private fun subscribeToMainState() {
        launchBackground {
            getMainStateStreamUseCase.observeMainState().collect {
                // Activated and paused states both carry a bookingId and go to renderView; every
                // other state clears the display.
                when (it) {
                    is BookingState.TripActivated -> renderView(it.bookingId, it)
                    is BookingState.TripPaused -> renderView(it.bookingId, it)
                    else -> {
                        // The ticker is stopped as well, so elapsed-time updates do not keep
                        // arriving once the trip leaves these states.
                        hide()
                        cancelTicker()
                    }
                }
            }
        }
    }

    // Shows the time elapsed since activation, refreshed on every tick.
    private suspend fun subscribeToTimeChanges(bookingActivationTime: Long) {
        // This waits for the previous ticker to finish before replacing it, so two tickers never
        // write the time at once.
        tickerJob?.cancelAndJoin()

        // Elapsed time is computed per tick; with now 1_000_000 and activation 940_000, it formats
        // 60_000 ms in SMALL size.
        tickerJob = tickerFlow.invoke()
            .map { dateTimeProvider.currentTimeMillis() - bookingActivationTime }
            .map { timeFormatter.format(it, TimeFormatter.Size.SMALL) }
            .onEach { renderCurrentTime(it) }
            .launchIn(backgroundScope)
    }

    /**
     * The current main state is fetched once, and the booking id is taken from it at click time.
     */
    fun onBookingDetail() {
        perform {
            val result = fetchMainState()

            if (result is Result.Success) {
                when (val state = result.value) {
                    is BookingState.TripActivated -> {
                        view?.openBookingDetail(bookingId = state.bookingId)
                    }
                    is BookingState.TripPaused -> {
                        view?.openBookingDetail(bookingId = state.bookingId)
                    }
                    else -> this@VelsaBexPresenter.requireBinding()
                }
            }
        }
    }

    /**
     * This refreshes only the reservation text. Other states become a BookingError.Failed result,
     * so nothing is rendered for them.
     */
    fun onBookingUpdated() {
        perform {
            val mainStateResult = fetchMainState()

            if (mainStateResult is Result.Success) {
                val state = mainStateResult.value

                val bookingResult: Result<BookingError, Booking> = when (state) {
                    is BookingState.TripActivated -> {
                        fetchBooking(state.bookingId)
                    }
                    is BookingState.TripPaused -> {
                        fetchBooking(state.bookingId)
                    }
                    else -> ResultFactory.failure(BookingError.Failed)
                }

                if (bookingResult is Result.Success) {
                    val booking = bookingResult.value

                    val reservationStart = booking.reservationStart?.let(::Date)
                    val reservationEnd = booking.reservationEnd?.let(::Date)

                    // When either reservation bound is missing, this handler leaves the view
                    // unchanged and starts no ticker.
                    if (reservationStart != null && reservationEnd != null) {
                        renderReservation(reservationStart, reservationEnd)
                        show()
                    }
                }
            }
        }
    }

    /**
     * Returns null when no view is bound.
     */
    fun onDetailClick() = view?.openDetail()

    companion object

    /**
     * Implemented by the bound view, and every call from the presenter goes through the nullable
     * view reference.
     */
    interface View : BaseView {
        fun showActivatedState()
        fun showCurrentTime(timeText: String)
        fun openDetail()
        fun showReservation(reservation: String)
        fun showPausedState()
        fun showToolbar()
        fun hideToolbar()
        fun openBookingDetail(bookingId: String)
    }
}
