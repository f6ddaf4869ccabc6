/*
 * Works out the vehicle for the current main booking state. It reads that state through
 * GetMainStateUseCase and picks a source by the state's subtype. An options-detail state loads
 * options by its id. Reservation and trip states load the default options. A station-options state
 * builds a vehicle from the station type. A failed read or any other state gives Unsupported.
 * getVehicleState converts the same Either into the presenters' Result form.
 */
package app.mainstate2

import app.mainstate.OptionsRepository
import app.mobility.booking.BookingState
import app.mobility.booking.StationType
import app.mobility.booking.VehicleState
import app.mobility.booking.VehicleType
import arrow.core.Either
import arrow.core.flatMap
import arrow.core.left
import arrow.core.right
import errors.VehicleStateError

class GetMainVehicleStateUseCase(
    private val getMainStateUseCase: GetMainStateUseCase,
    private val vehicleRepository: OptionsRepository
) {
    operator fun invoke(): Either<VehicleStateError, VehicleState> {
        // A main state that can't be read holds no vehicle.
        return when (val mainState = getMainStateUseCase()) {
            is Either.Left -> VehicleStateError.Unsupported.left()
            is Either.Right -> resolveState(mainState.value)
        }
    }

    /** The same state as [invoke], in the presenters' result form. */
    fun getVehicleState(): result.Result<VehicleStateError, VehicleState> = invoke().fold({ result.Result.Failure(it) }, { result.Result.Success(it) })

    /**
     * Only the four named state subtypes produce a vehicle. For example, a MobilityOptionsDetail
     * with id "42" leads to loadOptions("42").
     */
    private fun resolveState(mainState: BookingState): Either<VehicleStateError, VehicleState> {
        return when (mainState) {
            is BookingState.MobilityOptionsDetail -> {
                getVehicleOptionsState(mainState.mobilityOptionsId)
            }

            is BookingState.ReservationReady,
            is BookingState.TripActivated,
            is BookingState.TripPaused -> {
                getDefaultVehicleState()
            }

            is BookingState.StationOptionsDetail -> {
                mainState.toVehicleState().right()
            }

            else -> VehicleStateError.Unsupported.left()
        }
    }

    /**
     * The repository's Either is returned as is, so its errors reach the caller unchanged.
     */
    private fun getVehicleOptionsState(vehicleOptionsId: String) =
        vehicleRepository.loadOptions(vehicleOptionsId)

    /**
     * A successful load that yields null becomes NotFound, and a failed load keeps its own error.
     */
    private fun getDefaultVehicleState() = vehicleRepository.loadDefaultOptions().flatMap { it?.right() ?: VehicleStateError.NotFound.left() }

    /**
     * No repository call is made here. Only the vehicle type comes from the station, and every
     * text field stays blank with maxDuration null.
     */
    private fun BookingState.StationOptionsDetail.toVehicleState(): VehicleState {
        val vehicleType =
            when (this.stationType) {
                StationType.CAR -> VehicleType.CAR
                StationType.MOTORCYCLE -> VehicleType.MOTORCYCLE
                StationType.BICYCLE -> VehicleType.BICYCLE
                StationType.TALNOTOR -> VehicleType.TALNOTOR
                StationType.UNKNOWN -> VehicleType.UNKNOWN
            }
        return VehicleState(
            model = "",
            vehicleType = vehicleType,
            licensePlate = "",
            category = "",
            maxRange = "",
            mileage = "",
            maxDuration = null
        )
    }
}
