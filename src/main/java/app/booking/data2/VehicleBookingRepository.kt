/*
 * Declares lookups of a vehicle by mobility-options id or from the current booking, each failing
 * with a VehicleBookingError.
 */
package app.booking.data2

import app.mobility.booking.Vehicle
import arrow.core.Either
import errors.VehicleBookingError

interface VehicleBookingRepository {
    fun getVehicleOptions(vehicleOptionsId: String): Either<VehicleBookingError, Vehicle>
    fun getCurrentBooking(): Either<VehicleBookingError, Vehicle>
}
