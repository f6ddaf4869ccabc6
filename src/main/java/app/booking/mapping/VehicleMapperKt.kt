/*
 * Converts an API vehicle into the app's Vehicle, keeping the id and converting the API vehicle
 * type through toVehicleType.
 */
package app.booking.mapping

import app.booking.model.Vehicle
import app.converter.toVehicleType
import seat.code.emobility.api.vehicle.model.VehicleApiModel

fun VehicleApiModel.toVehicle() = Vehicle(
  id = this.id,
  type = this.vehicleType.toVehicleType(),
)
