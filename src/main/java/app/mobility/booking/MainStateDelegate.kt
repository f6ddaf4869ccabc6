/*
 * Maps a polled booking to a BookingState, or to an error when the booking is over or unknown, and
 * passes state updates and polling events to the shared state holder. calculate reads only the
 * booking and writes nothing; the repository changes only through update and post.
 */
package app.mobility.booking

import app.booking.model.BookingStateError
import app.mainstate.ResettableStateHolder
import booking.Booking
import booking.BookingStatus
import result.Result

/** The main state's side of the booking polling: the state that a booking's step stands for, and its moves. */
class MainStateDelegate(private val repository: ResettableStateHolder) {

    fun calculate(booking: Booking): Result<BookingStateError, BookingState> = with(booking) {
        // There is no else branch, so a new BookingStatus won't compile until it is mapped here.
        when (status) {
            // CREATED and READY give the same state. A null referenceId becomes an empty string
            // here and in both trip states.
            BookingStatus.CREATED, BookingStatus.READY -> Result.Success(
                BookingState.ReservationReady(
                    id, vehicleId, vehicleType, expirationDate, referenceId.orEmpty(), vehicleLat, vehicleLong, expectedPickupArrivalTime,
                ),
            )
            // Only the booking id is carried while preparation runs.
            BookingStatus.PREPARATION_STARTED -> Result.Success(BookingState.PreparationStarted(id))
            // This carries readyOn but no reference id.
            BookingStatus.PREPARATION_FINISHED -> Result.Success(
                BookingState.PreparationFinished(id, vehicleId, vehicleType, readyOn, vehicleLat, vehicleLong, expectedPickupArrivalTime),
            )
            // ACTIVATED and PAUSED build states from the same fields, so a trip can move between
            // them without losing data.
            BookingStatus.ACTIVATED -> Result.Success(
                BookingState.TripActivated(id, vehicleId, vehicleType, activatedOn, referenceId.orEmpty(), expectedPickupArrivalTime),
            )
            BookingStatus.PAUSED -> Result.Success(
                BookingState.TripPaused(id, vehicleId, vehicleType, activatedOn, referenceId.orEmpty(), expectedPickupArrivalTime),
            )
            // An ended booking gives no state, only NoBooking.
            BookingStatus.FINISHED, BookingStatus.CANCELED, BookingStatus.EXPIRED -> Result.Failure(BookingStateError.NoBooking)
            // An unrecognised status gets its own error, apart from a booking that has ended.
            BookingStatus.UNKNOWN -> Result.Failure(BookingStateError.Unknown)
        }
    }

    /**
     * The state is stored as given; no transition is checked.
     */
    fun update(state: BookingState) {
        repository.updateState(state)
    }

    infix fun post(event: MainEvent) {
        when (event) {
            MainEvent.Retry -> Unit
            // First: a booking's state goes back to Idle, a planning state is the user's and stays.
            MainEvent.NoBooking -> repository.reset(ResetReason.First)
        }
    }
}
