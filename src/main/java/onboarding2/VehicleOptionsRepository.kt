/*
 * Contract for fetching vehicle options, either by id or for the current booking, as typed
 * results.
 */
package onboarding2

import onboardingdomain.Booking
import onboardingdomain.BookingError
import result.Result

interface VehicleOptionsRepository {
    fun getVehicleOptions(vehicleOptionsId: String): Result<BookingError, Booking>
    fun getAllVehicleOptions(): Result<BookingError, Booking>
}
