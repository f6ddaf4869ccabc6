/*
 * Drives the active-booking sheet from the main state stream. Once the view is bound, each emitted
 * state either loads and renders a booking (for an activated or paused trip) or hides the sheet. A
 * booking is loaded through getBooking, and its Either result goes one of two ways. On success it
 * is written field by field into BookingActiveView, ending with the timing label and showContent.
 * On failure it is only logged.
 */
package alvalin.bookingactive

import app.booking.Booking
import app.booking.Outcome
import app.formatting.DateFormatter
import app.lifecycle.LifecyclePresenter
import app.mainstate2.ObserveMainStateUseCase
import app.mobility.booking.BookingState
import app.view.BaseView
import arrow.core.Either
import alvalin.bookingactive.domain.GetBookingUseCase
import timber.log.Timber

class AlvaLinBookingActiveSheetPresenter(
    private val getMainStateStreamUseCase: ObserveMainStateUseCase,
    private val getBookingUseCase: GetBookingUseCase,
    private val dateFormatter: DateFormatter
) : LifecyclePresenter<AlvaLinBookingActiveSheetPresenter.BookingActiveView>() {

    override fun onViewBound(viewBound: Boolean) {
        // The subscription starts only on a bound signal; an unbind does not stop or restart it
        // here.
        if (viewBound) subscribeToMainState()
    }

    private fun subscribeToMainState() = launchBackground {
        // Activated and paused trips both render by their booking id, so pausing keeps the sheet
        // filled; every other state hides it.
        getMainStateStreamUseCase.observeMainState().collect { state ->
            when (state) {
                is BookingState.TripActivated -> renderBooking(state.bookingId)
                is BookingState.TripPaused -> renderBooking(state.bookingId)
                else -> hide()
            }
        }
    }

    private fun hide() {
        perform {
            view?.hideContent()
        }
    }

    private fun renderBooking(referenceId: String) {
        perform {
            // The booking is fetched again on each qualifying emission, so repeated states mean
            // repeated lookups.
            val result = getBooking(referenceId)
            when (result) {
                is Either.Right -> {
                    val booking = result.value
                    // If no view is attached when the result arrives, nothing is rendered and the
                    // result is dropped.
                    view?.run {
                        setEtaMinutes(booking.passengers)
                        setTitle(booking.referenceShort)
                        setDropoffTime(dateFormatter.format(booking.reservationStart))
                        setStatusText(booking.originAddress)
                        setDriverName(booking.destinationName)
                        setVehicleColor(booking.licensePlate)
                        setPlateNumber(booking.originName)
                        setPrice(booking.destinationAddress)

                        val pickUpAction = booking.pickUpAction
                        val expectedTimeOfArrival = pickUpAction?.expectedTimeOfArrival
                        // The pickup time is shown only when both the pick-up action and its
                        // arrival time are present; otherwise the arrival row is hidden.
                        if (pickUpAction == null || expectedTimeOfArrival == null) {
                            hideArrivalTime()
                        } else {
                            setPickupTime(dateFormatter.format(expectedTimeOfArrival))
                        }

                        // The timing label is set before showContent, so the sheet becomes visible
                        // with its label already chosen.
                        showTimingState(booking.getTimingStatus())
                        showContent()
                    }
                }

                is Either.Left -> {
                    val error = result.value
                    // A failed lookup leaves the view as it was, neither showing nor hiding
                    // content.
                    Timber.e("Error getting booking $referenceId: $error")
                }
            }
        }
    }

    private fun BookingActiveView.showTimingState(timingStatus: Booking.TimingStatus) {
        when (timingStatus) {
            Booking.TimingStatus.DELAYED -> showDelayedLabel()
            Booking.TimingStatus.EARLY -> showEarlyLabel()
            // Any other timing status sets no label and leaves whatever label was shown before.
            Booking.TimingStatus.IN_TIME -> showInTimeLabel()
            else -> Unit
        }
    }

    private suspend fun getBooking(referenceId: String): Either<Outcome, Booking> {
        return await {
            getBookingUseCase.getBooking(referenceId)
        }
    }

    interface BookingActiveView : BaseView {
        fun showContent()

        fun hideContent()

        fun setTitle(title: String)

        fun setStatusText(status: String)

        fun setDriverName(driverName: String)

        fun setVehicleColor(vehicleColor: String)

        fun setPlateNumber(plateNumber: String)

        fun setPrice(price: String)

        fun showDelayedLabel()

        fun showEarlyLabel()

        fun showInTimeLabel()

        fun setPickupTime(name: String)

        fun setDropoffTime(name: String)

        fun hideArrivalTime()

        fun setEtaMinutes(etaMinutes: Int)
    }
}
