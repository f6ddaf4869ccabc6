/*
 * Exposes the service-hours builder as a route that needs only the scheme.
 */
package app.navigation

object ServiceHoursRoute {
  val route: (String) -> Screen = ServiceHoursRouteBuilder
}
