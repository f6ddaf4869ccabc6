package beldelin.map.domain

import model.BookingError
import repository.BookingRepository
import result.Result
import result.toResult

/** A booking with its station's location, as the booking's `station` relationship gives it. */
class GetBookingWithStationUseCase(private val repository: BookingRepository) {
    fun execute(bookingId: String): Result<BookingError, BookingWithStation> =
        repository.getBookingWithStation(bookingId).toResult()
}
