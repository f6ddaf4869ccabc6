/*
 * Captures station id, type and reservation window in an onboarding booking builder. The returned
 * function still needs the scheme.
 */
package app.navigation

import app.mobility.booking.StationType

object OnboardingBookingRoute {
  val route: (String, StationType, Long, Long) -> (String) -> Screen =
    { stationId: String, stationType: StationType,
    reservationStart: Long, reservationEnd: Long
    ->
    OnboardingBookingRouteBuilder(
      stationId,
      stationType,
      reservationStart,
      reservationEnd
    )
  }
}
