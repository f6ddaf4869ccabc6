package mobility.vehicle.usecase

/** Handed to the reservation's marker strategy, which calls none of its members yet. */
class GetVehicleFromBookingIdUseCase
