/*
 * Loads vehicles from two remote APIs and converts each response to a domain Vehicle. Any thrown
 * exception becomes a VehicleBookingError instead of escaping to the caller.
 */
package app.booking.data2

import app.converter.toBookingVehicle
import app.converter.toVehicleFromOptions
import app.mobility.booking.Vehicle
import arrow.core.Either
import errors.VehicleBookingError
import seat.code.emobility.api.booking.BookingApi
import seat.code.emobility.api.mobilityoptions.MobilityOptionsApi

class VehicleBookingRepositoryImpl(
    private val mobilityOptionsApi: MobilityOptionsApi,
    private val bookingApi: BookingApi
) : VehicleBookingRepository {

    /**
     * Every failure, whether from the network call or from the conversion, collapses to Unknown.
     */
    override fun getVehicleOptions(vehicleOptionsId: String): Either<VehicleBookingError, Vehicle> =
        Either.catch({ VehicleBookingError.Unknown }) {
            mobilityOptionsApi.getByIdWithVehicle(vehicleOptionsId).toVehicleFromOptions()
        }

    /**
     * The error is chosen by exception type alone, so an IllegalArgumentException thrown by the
     * conversion also becomes NoCurrentBooking.
     */
    override fun getCurrentBooking(): Either<VehicleBookingError, Vehicle> =
        Either.catch({
            // An IllegalArgumentException means there is no current booking
            if (it is IllegalArgumentException) VehicleBookingError.NoCurrentBooking else VehicleBookingError.Unknown
        }) {
            bookingApi.getCurrentBookingWithVehicle().toBookingVehicle()
        }
}
