/*
 * Captures station and reason details in a reasoned booking builder that still needs the scheme.
 */
package app.navigation

import app.mobility.booking.StationType

object ReasonedBookingRoute {
  /**
   * The lambda takes stationType fifth, but the builder takes it second, so argument order must be
   * kept straight.
   */
  val route: (String, String, String, String, StationType, Boolean) -> (String) -> Screen =
    { stationId: String, destination: String, reason: String, visitedPartner: String, stationType: StationType, physicalKeysRequested: Boolean
    ->
    ReasonedBookingRouteBuilder(
      stationId,
      stationType,
      destination,
      reason,
      visitedPartner,
      physicalKeysRequested
    )
  }
}
