package beldelin.map.domain

import app.usecase.GetVehicleFromBookingIdUseCase
import model.BookingError
import result.Result
import seat.code.emobility.api.vehicle.model.latitude
import seat.code.emobility.api.vehicle.model.longitude

/** A booking with where its vehicle stands now. */
class GetBookingWithVehicleUseCase(private val getVehicleFromBookingId: GetVehicleFromBookingIdUseCase) {
    fun execute(bookingId: String): Result<BookingError, BookingWithVehicle> =
        getVehicleFromBookingId(bookingId).fold(
            { Result.Failure(BookingError.Network) },
            { Result.Success(BookingWithVehicle(bookingId, it.latitude, it.longitude)) },
        )
}
