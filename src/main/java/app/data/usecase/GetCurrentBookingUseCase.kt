/*
 * Fetches the current booking from the vehicle repository and returns its result as is, with no
 * further processing.
 */
package app.data.usecase

import app.vehicle.VehicleRepository
import l4.a_2
import app.model.CurrentState
import app.model.CurrentVehicle

class GetCurrentBookingUseCase (
    private val repository : VehicleRepository,
) {

    fun getCurrentBooking():a_2<CurrentState?, CurrentVehicle?>{
        return repository.getCurrent()
    }
}
