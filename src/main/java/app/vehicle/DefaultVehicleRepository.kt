/*
 * Implements VehicleRepository as a pass-through to CarDataSource; each of its three methods makes
 * one matching data source call and returns the result untouched.
 */
package app.vehicle

import fp.w_2
import l4.a_2
import vehiclesource.CarDataSource
import vehiclemodel.ActivationParams
import vehiclemodel.BookingParams
import vehiclemodel.CurrentStateFailure
import vehiclemodel.CurrentVehicle
import vehiclemodel.Quote

internal class DefaultVehicleRepository(private val dataSource: CarDataSource) : VehicleRepository {

    override fun getQuote(params: BookingParams): a_2<Quote?, w_2?> {
        return dataSource.getQuote(params)
    }

    override fun activate(bookingId: String): a_2<ActivationParams?, w_2?> {
        return dataSource.activate(bookingId)
    }

    /**
     * No argument is passed here, so the data source decides which vehicle is current.
     */
    override fun getCurrent(): a_2<CurrentStateFailure?, CurrentVehicle?> {
        return dataSource.getCurrent()
    }
}
