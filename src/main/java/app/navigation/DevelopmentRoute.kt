/*
 * Exposes the development builder as a route that needs only the scheme.
 */
package app.navigation

object DevelopmentRoute {
  val route: (String) -> Screen = DevelopmentRouteBuilder
}
