package app.usecase

import arrow.core.Either
import seat.code.emobility.api.booking.BookingApi
import seat.code.emobility.api.execute
import seat.code.emobility.api.station.StationsRetrofitService
import seat.code.emobility.api.vehicle.model.VehicleApiModel

/** The vehicle that a booking holds, as the backend has it now; Left with what failed. */
class GetVehicleFromBookingIdUseCase(
    private val bookingApi: BookingApi,
    private val vehicles: StationsRetrofitService,
) {
    operator fun invoke(bookingId: String): Either<Throwable, VehicleApiModel> = Either.catch {
        val vehicleId = checkNotNull(bookingApi.getBooking(bookingId).vehicleId) { "Booking $bookingId holds no vehicle" }
        execute { vehicles.getVehicle(vehicleId) }
    }
}
