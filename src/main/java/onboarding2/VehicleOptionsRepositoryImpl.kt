/*
 * Adapts the booking data source to the options contract by converting each source response to a
 * typed result.
 */
package onboarding2

import onboarding.VehicleBookingRepository
import onboardingdomain.Booking
import onboardingdomain.BookingError
import result.Result
import result.toResult

class VehicleOptionsRepositoryImpl(
    private val datasource: VehicleBookingRepository
) : VehicleOptionsRepository {

    override fun getVehicleOptions(vehicleOptionsId: String): Result<BookingError, Booking> {
        return datasource.getVehicleOptions(vehicleOptionsId).toResult()
    }

    /**
     * Unlike the id lookup, this reads the current booking rather than a full options list.
     */
    override fun getAllVehicleOptions(): Result<BookingError, Booking> {
        return datasource.getCurrentBooking().toResult()
    }
}
