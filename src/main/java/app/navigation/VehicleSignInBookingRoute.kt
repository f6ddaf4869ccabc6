/*
 * Captures vehicle id and type in a sign-in-only booking builder.
 */
package app.navigation

import app.mobility.booking.VehicleType

object VehicleSignInBookingRoute {
  /**
   * The middle String argument is accepted and discarded.
   */
  val route: (String, String, VehicleType) -> (String) -> Screen = { vehicleId: String, _: String, vehicleType: VehicleType
    ->
    VehicleSignInBookingRouteBuilder(vehicleId, vehicleType)
  }
}
