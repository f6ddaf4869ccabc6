/*
 * Presenter that keeps a booking-dates widget in step with a stream of BookingDates and reports
 * taps on it. On the first binding it starts collecting the stream, and each emitted value is
 * split into separate start and end date and time strings for the view. A tap loads the main
 * state, picks an analytics screen name from it, sends a button-tap event and then hands the view
 * a selection callback.
 */
package app.booking.dates

import app.analytics.events.ButtonTapEvent
import app.lifecycle.LifecyclePresenter
import app.mainstate2.GetMainStateUseCase
import app.mainstate2.ObserveRepositoryStateUseCase
import app.mobility.booking.BookingDates
import app.mobility.booking.BookingState
import app.navigation.bookingDates
import app.view.BaseView
import tracking.Tracker
import app.navigation.Screen
import result.Result
import result.toResult
import tagging.track
import formatting.DateFormatter

class BookingDatesWidgetPresenter(
    private val getBookingDatesStreamUseCase: ObserveRepositoryStateUseCase,
    private val getMainStateUseCase: GetMainStateUseCase,
    private val dateFormatter: DateFormatter,
    private val tracker: Tracker
) : LifecyclePresenter<BookingDatesWidgetPresenter.BookingDatesView>() {

    override fun onViewBound(isFirstBinding: Boolean) {
        // This guard stops a rebinding of the view from starting a second collection of the same
        // stream, which would render each emission twice.
        if (isFirstBinding) {
            subscribeToBookingDates()
        }
    }

    private fun subscribeToBookingDates() = launchBackground {
        getBookingDatesStreamUseCase.getState().collect {
            renderBookingDates(it)
        }
    }

    private fun renderBookingDates(bookingDates: BookingDates) = perform {
        // Each date string and its time string come from the same instant, so one startDate value
        // yields both the start date text and the start time text.
        val startDate = dateFormatter.formatDate(bookingDates.startDate)
        val startTime = dateFormatter.formatTime(bookingDates.startDate)
        val endDate = dateFormatter.formatDate(bookingDates.endDate)
        val endTime = dateFormatter.formatTime(bookingDates.endDate)

        view?.setStartDate(startDate)
        view?.setStartTime(startTime)
        view?.setEndDate(endDate)
        view?.setEndTime(endTime)
    }

    private suspend fun loadMainState(): Result<Any?, Any?> =
        await {
            getMainStateUseCase().toResult()
        }

    fun onWidgetTapped() = perform {
        loadMainState()
            .map {
                // Only a StationOptionsDetail state is reported as "Station Selected". Every other
                // value, including one that is not a BookingState at all, falls back to "Main -
                // Map".
                val screenName = when (it) {
                    is BookingState.StationOptionsDetail -> "Station Selected"
                    else -> "Main - Map"
                }
                track(
                    ButtonTapEvent(
                        screenName,
                        "Date Selector"
                    ),
                    tracker
                )
                view?.setSelectionCallback(bookingDates)
            }
    }

    interface BookingDatesView : BaseView {
        fun setStartDate(startDate: String)

        fun setStartTime(startTime: String)

        fun setEndDate(endDate: String)

        fun setEndTime(endTime: String)

        fun setSelectionCallback(screenFactory: (String) -> Screen)
    }

    companion object
}
