/*
 * Hands booking parameters to the repository's getQuote and returns that result directly, with no
 * further processing.
 */
package app.data.usecase

import app.vehicle.VehicleRepository
import l4.a_2
import app.model.BookingParams
import app.model.Quote

class SubmitBookingUseCase (
    private val repository : VehicleRepository
) {

    fun submit(params: BookingParams): a_2<Quote?, Unit?>{
        return repository.getQuote(params)
    }
}
