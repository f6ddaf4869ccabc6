/*
 * Fetches bookings from two remote APIs and maps each response into the domain Booking through
 * BookingMapper. Both the calls and their mapping run inside runCatching, so a mapping exception
 * is handled the same way as a network one. Fatal throwables are rethrown, and any other failure
 * becomes a Left.
 */
package onboarding

import arrow.core.Either
import arrow.core.left
import arrow.core.nonFatalOrThrow
import arrow.core.right
import mapper.BookingMapper
import onboardingdomain.Booking
import onboardingdomain.BookingError
import seat.code.emobility.api.booking.BookingApi
import seat.code.emobility.api.mobilityoptions.MobilityOptionsApi

class VehicleBookingRepositoryImpl(
    private val mobilityOptionsApi: MobilityOptionsApi,
    private val bookingApi: BookingApi,
) : VehicleBookingRepository {

    override fun getVehicleOptions(
        vehicleOptionsId: String,
    ): Either<BookingError, Booking> = runCatching {
        BookingMapper.fromBeldeLin(
            mobilityOptionsApi.getByIdWithVehicle(vehicleOptionsId)
        ).right()
    }.getOrElse { error ->
        // fatal errors are rethrown, everything else becomes an unknown error
        error.nonFatalOrThrow()
        BookingError.BookingUnknownError.left()
    }

    override fun getCurrentBooking(): Either<BookingError, Booking> = runCatching {
        BookingMapper.fromBooking(bookingApi.getCurrentBookingWithVehicle()).right()
    }.getOrElse { e ->
        val error = e.nonFatalOrThrow()
        // Only this method gives IllegalArgumentException its own error. getVehicleOptions turns
        // every non-fatal failure into BookingUnknownError.
        val bookingError = when (error) {
            is IllegalArgumentException -> BookingError.BookingIllegalArgumentError
            else -> BookingError.BookingUnknownError
        }
        bookingError.left()
    }
}
