/*
 * Contract for requesting a quote from booking parameters, activating a booking by its id, and
 * reading the current vehicle.
 */
package app.vehicle

import fp.w_2
import vehiclemodel.ActivationParams
import vehiclemodel.BookingParams
import vehiclemodel.CurrentStateFailure
import vehiclemodel.CurrentVehicle
import vehiclemodel.Quote
import l4.a_2

interface VehicleRepository {
    fun getQuote(params: BookingParams): a_2<Quote?, w_2?>
    fun activate(bookingId: String): a_2<ActivationParams?, w_2?>
    fun getCurrent(): a_2<CurrentStateFailure?, CurrentVehicle?>
}
