/*
 * Wraps eight booking values into a builder for a create-booking screen that still needs the
 * scheme.
 */
package app.navigation

import app.mobility.booking.StationType

object BookingWithKeysRoute {
  /**
   * The lambda takes stationType fifth, but the builder takes it second, so positional order
   * differs between the two.
   */
  val route: (String, String, String, String, StationType, Long, Long, Boolean) -> (String) -> Screen =
    { stationId: String, destination: String, reason: String, visitedPartner: String,
    stationType: StationType, reservationStart: Long, reservationEnd: Long,
    physicalKeysRequested: Boolean
    ->
    BookingWithKeysRouteBuilder(
      stationId,
      stationType,
      destination,
      reason,
      visitedPartner,
      reservationStart,
      reservationEnd,
      physicalKeysRequested
    )
  }
}
