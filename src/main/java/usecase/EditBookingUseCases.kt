package usecase

import booking.mapper2.toBooking
import booking.mapper2.toUpdateBookingApiModel
import exceptions.ApiException
import model.Booking
import model.BookingError
import model.DateRange
import model.UpdateError
import seat.code.emobility.api.booking.BookingApi

/** The booking that the edit screen shows, with its field configuration; a booking that can't be read is NotFound. */
class GetBookingUseCase(private val api: BookingApi) {
    fun execute(bookingId: String): l4.a_2<BookingError, Booking> = try {
        l4.b_2.b(api.getBookingWithFields(bookingId).toBooking())
    } catch (error: ApiException) {
        l4.b_2.a(if (error.errorCode == NETWORK) BookingError.Network else BookingError.NotFound)
    }
}

/** Sends the edit's new period; the backend's refusals become the edit's errors. */
class UpdateBookingUseCase(private val api: BookingApi) {
    fun execute(bookingId: String, dateRange: DateRange): l4.a_2<UpdateError, Unit> = try {
        l4.b_2.b(api.update(bookingId, dateRange.toUpdateBookingApiModel()))
    } catch (error: ApiException) {
        l4.b_2.a(
            when (error.errorCode) {
                NETWORK -> UpdateError.Network
                "233" -> UpdateError.Conflict
                "240" -> UpdateError.Failed
                "404" -> UpdateError.NotFound
                else -> UpdateError.Generic
            }
        )
    }
}

private const val NETWORK = "500"
