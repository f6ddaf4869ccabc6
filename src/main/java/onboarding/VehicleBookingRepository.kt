/*
 * Contract for fetching a booking by vehicle options id, or the current booking, as an Either.
 */
package onboarding

import arrow.core.Either
import onboardingdomain.Booking
import onboardingdomain.BookingError

interface VehicleBookingRepository {

    fun getVehicleOptions(
        vehicleOptionsId: String,
    ): Either<BookingError, Booking>

    fun getCurrentBooking(): Either<BookingError, Booking>
}
