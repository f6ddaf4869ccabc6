/*
 * Translates each vehicle type that the backend's API names into the booking model's type, one
 * constant to one.
 */
package app.converter

import app.mobility.booking.VehicleType
import seat.code.emobility.api.vehicle.model.VehicleTypeApiModel

fun VehicleTypeApiModel.toVehicleType(): VehicleType {
    // The when has no else, so a new API constant fails to compile until it is mapped here.
    return when (this) {
        VehicleTypeApiModel.CARS -> VehicleType.CAR
        VehicleTypeApiModel.MOTORCYCLES -> VehicleType.MOTORCYCLE
        VehicleTypeApiModel.BICYCLES -> VehicleType.BICYCLE
        // Kick scooters become TALNOTOR.
        VehicleTypeApiModel.KICKSCOOTERS -> VehicleType.TALNOTOR
        VehicleTypeApiModel.UNKNOWN -> VehicleType.UNKNOWN
    }
}
