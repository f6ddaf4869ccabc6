package beldelin.map.domain

import model.BookingError
import repository.BookingRepository
import result.Result
import result.toResult

/** A booking with where its vehicle stands now. */
class GetBookingWithVehicleUseCase(private val repository: BookingRepository) {
    fun execute(bookingId: String): Result<BookingError, BookingWithVehicle> =
        repository.getBookingWithVehicle(bookingId).toResult()
}
