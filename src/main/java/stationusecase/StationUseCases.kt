/*
 * Thin use cases over the station repositories. They set the station state and expose its
 * repository's flow, fetch a station by id, and check availability over a booking's window. The
 * repositories' answers are converted to Arrow's Either before they are returned.
 */
package stationusecase

import app.station.AvailabilityRepository
import app.station.StationRepository
import app.station.StationStateRepository
import app.station.model.AvailabilityError
import app.station.model.CheckAvailabilityData
import app.station.model.StationBooking
import app.station.model.StationDetails
import app.station.model.StationError
import app.station.model.StationState
import arrow.core.Either
import arrow.core.left
import arrow.core.right
import kotlinx.coroutines.flow.StateFlow
import l4.a_2

/**
 * The b_2 case becomes Left and the c_2 case becomes Right, each holding the value that d() gives.
 */
private fun <E, A> a_2<E, A>.toEither(): Either<E, A> = when (this) {
    is a_2.b_2 -> d().left()
    is a_2.c_2 -> d().right()
}

class SetStationStateUseCase(private val repository: StationStateRepository) {
    operator fun invoke(state: StationState) = repository.updateState(state)
}

class GetStationStateFlowUseCase(private val repository: StationStateRepository) {
    operator fun invoke(): StateFlow<StationState> = repository.stateFlow
}

class GetVehicleStationByIdUseCase(private val repository: StationRepository) {
    operator fun invoke(stationId: String): Either<StationError, StationDetails> = repository.get(stationId).toEither()
}

/** Whether the station has something to book over the booking's window; an empty window asks for dates first. */
class CheckAvailabilityUseCase(private val repository: AvailabilityRepository) {
    operator fun invoke(booking: StationBooking): Either<AvailabilityError, Boolean> =
        if (booking.endDateInMillis <= booking.startDateInMillis) {
            // An equal start and end also counts as empty: a start of 1000 and an end of 1000 ask
            // for dates, and the repository is not called.
            AvailabilityError.DateSelectionRequired.left()
        } else {
            repository.checkAvailability(
                CheckAvailabilityData(booking.stationId, booking.startDateInMillis, booking.endDateInMillis),
            ).toEither()
        }
}
