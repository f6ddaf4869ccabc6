/*
 * Drives the sheet for a ride-hailing booking from its reservation until the ride starts. On the
 * first bind it follows the main booking state. A ready reservation or a finished preparation
 * loads the booking by its id and fills the view, and any other state hides the sheet. The id
 * rendered last is kept so that a confirmed cancel knows which booking to cancel. A successful
 * cancel sets the main state to Idle, which is not one of the rendered states, so a later emission
 * of it hides the sheet.
 */
package oj0

import alvalin.bookingactive.domain.GetBookingUseCase
import app.booking.Booking
import app.booking2.BookingRepository
import app.formatting.DateFormatter
import app.lifecycle.LifecyclePresenter
import app.mainstate2.ObserveMainStateUseCase
import app.mainstate2.UpdateMainStateUseCase
import app.mobility.booking.BookingState
import app.view.BaseView
import arrow.core.Either
import datetime.DateTimeProvider
import java.util.concurrent.TimeUnit

/**
 * The ride-hailing booking once it is booked and until the ride starts: the booking with its stops, the car once one
 * is assigned, when it is expected at the pick-up and how many minutes the booking still holds; the user may cancel it.
 */
class AlvaLinBookingReadySheetPresenter(
    private val getMainStateStreamUseCase: ObserveMainStateUseCase,
    private val setMainStateUseCase: UpdateMainStateUseCase,
    private val getBookingUseCase: GetBookingUseCase,
    private val bookingRepository: BookingRepository,
    private val dateFormatter: DateFormatter,
    private val dateTimeProvider: DateTimeProvider,
) : LifecyclePresenter<AlvaLinBookingReadySheetPresenter.View>() {

    /**
     * Set at the start of each render, before the booking is fetched, so a cancel still targets
     * this id while the fetch runs or after it fails. It stays null until the first render.
     */
    private var bookingId: String? = null

    /**
     * The cancel button is bound on every bind, because a new view needs its listener. The state
     * stream is collected only on the first bind, so rebinding does not start a second collector.
     */
    override fun onViewBound(firstTime: Boolean) {
        view?.bindCancelButton()
        if (firstTime) launchBackground {
            getMainStateStreamUseCase.observeMainState().collect { state ->
                when (state) {
                    is BookingState.ReservationReady -> render(state.bookingId, state.expirationTime)
                    is BookingState.PreparationFinished -> render(state.bookingId, null)
                    else -> perform { view?.hide() }
                }
            }
        }
    }

    /**
     * A PreparationFinished state renders with no expiration time, so no countdown is set. A
     * failed fetch shows the error dialog and leaves the fields as they were.
     */
    private fun render(id: String, expirationTime: Long?) = perform {
        bookingId = id
        when (val result = await { getBookingUseCase.getBooking(id) }) {
            is Either.Right -> view?.show(result.value, expirationTime)
            is Either.Left -> view?.showDialog()
        }
    }

    private fun View.show(booking: Booking, expirationTime: Long?) {
        setReferenceId(booking.referenceShort)
        setOriginName(booking.originName)
        setOriginAddress(booking.originAddress)
        setDestinationName(booking.destinationName)
        setDestinationAddress(booking.destinationAddress)
        setReservationStartTime(dateFormatter.format(booking.reservationStart))
        // The whole minutes that the booking still holds, none once it has expired.
        expirationTime?.let { setCountdown(TimeUnit.MILLISECONDS.toMinutes((it - dateTimeProvider.currentTimeMillis()).coerceAtLeast(0)).toInt()) }
        // A blank or whitespace-only plate hides both the plate and the vehicle group. Otherwise
        // the plate is set, the group is shown and the plate blinks.
        if (booking.licensePlate.isBlank()) {
            hideLicensePlate()
            hideVehicleGroup()
        } else {
            setLicensePlate(booking.licensePlate)
            showVehicleGroup()
            blinkLicensePlate()
        }
        // With no expected arrival, the progress indicator takes the place of the time. With one,
        // the timing status styles the time first (delayed highlights it, early mutes it, in time
        // stops its animation), and only then is it shown.
        val expectedTimeOfArrival = booking.pickUpAction?.expectedTimeOfArrival
        if (expectedTimeOfArrival == null) {
            hideArrivalTime()
            showArrivalProgress()
        } else {
            hideArrivalProgress()
            setExpectedArrivalTime(dateFormatter.format(expectedTimeOfArrival))
            when (booking.getTimingStatus()) {
                Booking.TimingStatus.DELAYED -> highlightArrivalTime()
                Booking.TimingStatus.EARLY -> muteArrivalTime()
                Booking.TimingStatus.IN_TIME -> stopArrivalAnimation()
            }
            showArrivalTime()
        }
        // Runs on every render, including a re-render of the same booking after a state change.
        expandSheet()
    }

    /**
     * Only asks for confirmation; the cancel itself happens in onCancelBookingConfirmed.
     */
    fun onCancelBookingClicked() {
        view?.showCancelConfirmation()
    }

    /** A cancelled booking takes the home back to its start; a refused cancel leaves it and tells the user. */
    fun onCancelBookingConfirmed() {
        // Before any render there is no id, and the confirm is ignored.
        val id = bookingId ?: return
        perform {
            // The listener is registered for the length of the cancel call and unregistered before
            // either outcome is handled.
            view?.registerListener()
            val cancelled = await { bookingRepository.cancel(id) }
            view?.unregisterListener()
            when (cancelled) {
                is Either.Right -> await { setMainStateUseCase(BookingState.Idle) }
                is Either.Left -> view?.showDialog()
            }
        }
    }

    /**
     * Everything the presenter changes on screen; the presenter reads nothing back from it.
     */
    interface View : BaseView {
        fun bindCancelButton()
        fun registerListener()
        fun unregisterListener()
        fun setReferenceId(referenceId: String)
        fun setOriginName(originName: String)
        fun setOriginAddress(originAddress: String)
        fun setDestinationName(destinationName: String)
        fun setDestinationAddress(destinationAddress: String)
        fun setReservationStartTime(reservationStartTime: String)
        fun setCountdown(countdown: Int)
        fun setLicensePlate(licensePlate: String)
        fun blinkLicensePlate()
        fun hideLicensePlate()
        fun showVehicleGroup()
        fun hideVehicleGroup()
        fun setExpectedArrivalTime(expectedArrivalTime: String)
        fun showArrivalTime()
        fun hideArrivalTime()
        fun showArrivalProgress()
        fun hideArrivalProgress()
        fun highlightArrivalTime()
        fun muteArrivalTime()
        fun stopArrivalAnimation()
        fun expandSheet()
        fun hide()
        fun showCancelConfirmation()
        fun showDialog()
    }
}
