/*
 * Turns a vehicle id and type into a vehicle booking builder by implementing the two-argument
 * function type directly.
 */
package app.navigation

import app.mobility.booking.VehicleType

object VehicleBookingRoute
  : (String, VehicleType) -> ((String) -> Screen) {
  override fun invoke(
    vehicleId: String, vehicleType: VehicleType
  ): (String) -> Screen {
    return VehicleBookingRouteBuilder(vehicleId, vehicleType)
  }
}
