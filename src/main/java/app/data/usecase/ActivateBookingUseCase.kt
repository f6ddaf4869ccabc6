/*
 * Activates a booking by its id, handing the repository's a_2 result back unchanged.
 */
package app.data.usecase

import app.vehicle.VehicleRepository
import l4.a_2
import app.model.ActivationParams

class ActivateBookingUseCase (
    private val repository: VehicleRepository
) {

    fun activate(bookingId: String): a_2<ActivationParams?, Unit?>{
        return repository.activate(bookingId)
    }
}
