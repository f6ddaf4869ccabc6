/*
 * Adds bicycle, car, TalnoTor and motorcycle checks to any booking state, all built on one private
 * lookup of that state's vehicle type. States that carry no vehicle type, or hold null, give false
 * for every check.
 */
package app.mobility.booking

val BookingState.isBicycle: Boolean
    get() {
        return this.vehicleType() == VehicleType.BICYCLE
    }

val BookingState.isCar: Boolean
    get() {
        return this.vehicleType() == VehicleType.CAR
    }

val BookingState.isTalnoTor: Boolean
    get() {
        return this.vehicleType() == VehicleType.TALNOTOR
    }

val BookingState.isMotorcycle: Boolean
    get() {
        return this.vehicleType() == VehicleType.MOTORCYCLE
    }

/**
 * The `when` has no else branch, so adding a BookingState subclass stops compilation here until it
 * is mapped.
 */
private fun BookingState.vehicleType(): VehicleType? {
    return when(this) {
        BookingState.Finished -> null
        BookingState.Idle -> null
        is BookingState.MobilityOptionsDetail -> this.vehicleType
        is BookingState.PoiDetail -> null
        is BookingState.PreparationFinished -> this.vehicleType
        is BookingState.PreparationStarted -> null
        is BookingState.ReservationReady -> this.vehicleType
        is BookingState.RidePlanning -> null
        is BookingState.StationOptionsDetail -> null
        is BookingState.TripActivated -> this.vehicleType
        is BookingState.TripPaused -> this.vehicleType
    }
}
