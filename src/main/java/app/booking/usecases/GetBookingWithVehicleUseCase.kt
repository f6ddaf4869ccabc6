package app.booking.usecases

import app.booking.model.BookingWithVehicle
import result.Result
import result.catching
import seat.code.emobility.api.booking.BookingApi
import vehicleusecase.VehicleUseCase

/** Reads a booking and then the vehicle that it reserves; a booking without a known vehicle is a failure. */
class GetBookingWithVehicleUseCase(
    private val bookingApi: BookingApi,
    private val vehicleUseCase: VehicleUseCase,
) {
    fun execute(bookingId: String): Result<Any, BookingWithVehicle> {
        val booking = when (val read = catching { bookingApi.getBooking(bookingId) }) {
            is Result.Failure -> return read
            is Result.Success -> read.value
        }
        return vehicleUseCase.execute(booking.vehicleId.orEmpty())
            .map { vehicle -> BookingWithVehicle(bookingId, booking.referenceId.orEmpty(), vehicle) }
    }
}
