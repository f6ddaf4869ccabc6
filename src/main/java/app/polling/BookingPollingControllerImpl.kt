/*
 * Polls the current booking on a repeating ticker inside a background scope and feeds each result
 * into the main booking state. On every tick a chain runs in order: session refresh, then the
 * current-booking fetch, then the state calculation, and the first failure skips the remaining
 * steps. A success updates the delegate, while a failure is logged and turned into a Retry or
 * NoBooking event. Only one polling job runs at a time, because starting always cancels any
 * earlier job.
 */
package app.polling

import booking.Booking
import app.booking.model.BookingStateError
import app.booking.usecase.GetCurrentBookingUseCase
import result.Result
import result.toResult
import app.config.FeatureFlags
import logging.Logger
import app.mobility.booking.BookingState
import app.mobility.booking.MainEvent
import app.mobility.booking.MainStateDelegate
import app.threading.await
import app.threading.infiniteTickerFlowWith
import app.ui.extensions.Unreachable
import auth.usecase.SessionRefreshUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class BookingPollingControllerImpl(
    private val backgroundScope: CoroutineScope,
    private val imLoggedInUseCase: SessionRefreshUseCase,
    private val getCurrentBookingUseCase: GetCurrentBookingUseCase,
    private val mainStateDelegate: MainStateDelegate,
    private val bookingTickerFlow: () -> Flow<Unit> = infiniteTickerFlowWith(FeatureFlags.current().pollingPeriod)
) : PollingController {

    /**
     * Kept so that stop and restart can cancel the running collection; null while idle.
     */
    private var pollingJob: Job? = null

    override fun stopPolling() {
        pollingJob?.cancel()
        pollingJob = null
    }

    override fun startPolling() {
        // Cancelling first keeps a repeated start from leaving two tickers polling side by side.
        pollingJob?.cancel()
        // The ticker factory is called on each start, so every start collects a fresh flow.
        pollingJob = bookingTickerFlow().onEach {
            fetchImLoggedIn()
                .flatMap { fetchCurrentBooking() }
                .flatMap { fetchMainState(it) }
                .fold(
                    onSuccess = {
                        Logger.info("* Current Booking State: $it")
                        mainStateDelegate.update(it)
                    },
                    onFailure = {
                        Logger.error(it.toString())
                        handleBookingState(it)
                    }
                )
        }.launchIn(backgroundScope)
    }

    private suspend fun fetchMainState(booking: Booking): Result<BookingStateError, BookingState> =
        await { mainStateDelegate.calculate(booking) }

    private suspend fun fetchCurrentBooking(): Result<BookingStateError, Booking> =
        await { getCurrentBookingUseCase.execute() }

    private suspend fun fetchImLoggedIn(): Result<BookingStateError, Unit> =
        await {
            // Any refresh failure is reported as NotLoggedIn, whatever its real cause was.
            imLoggedInUseCase.refreshSession().toResult().fold(
                onSuccess = { Result.Success(it) },
                onFailure = { Result.Failure(BookingStateError.NotLoggedIn) }
            )
        }

    private fun handleBookingState(state: BookingStateError) {
        when (state) {
            // These three failures may clear up later, so the main state is asked to retry.
            BookingStateError.NotLoggedIn,
            BookingStateError.Offline,
            BookingStateError.Timeout -> sendMainEvent(MainEvent.Retry)
            BookingStateError.NoBooking -> sendMainEvent(MainEvent.NoBooking)
            BookingStateError.Unknown -> Unreachable.fail()
        }
    }

    private fun sendMainEvent(event: MainEvent) {
        mainStateDelegate post event
    }

}
