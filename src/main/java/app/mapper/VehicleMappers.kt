/*
 * Maps the backend's vehicle model to the app's Vehicle, and a Vehicle to the marker of a paused
 * trip's vehicle.
 */
package app.mapper

import app.map.marker.VehicleMarker
import app.mobility.booking.VehicleType
import app.model.Vehicle
import beldelin.R
import map.marker2.ApiLocation
import seat.code.emobility.api.vehicle.bicycle.model.BicycleApiModel
import seat.code.emobility.api.vehicle.car.model.CarApiModel
import seat.code.emobility.api.vehicle.model.VehicleApiModel
import seat.code.emobility.api.vehicle.model.latitude
import seat.code.emobility.api.vehicle.model.longitude
import seat.code.emobility.api.vehicle.motorcycle.model.MotorcycleApiModel

/**
 * The type comes from the API model's subclass. Any subclass other than car, motorcycle or bicycle
 * becomes UNKNOWN, so TALNOTOR never comes out of this mapping.
 */
fun VehicleApiModel.toVehicle() = Vehicle(
    id = id,
    type = when (this) {
        is CarApiModel -> VehicleType.CAR
        is MotorcycleApiModel -> VehicleType.MOTORCYCLE
        is BicycleApiModel -> VehicleType.BICYCLE
        else -> VehicleType.UNKNOWN
    },
    latitude = latitude,
    longitude = longitude,
)

/** The marker of a paused trip's vehicle. */
fun Vehicle.toVehicleMarker() = VehicleMarker(ApiLocation(latitude, longitude), R.drawable.ic_paused_vehicle)
