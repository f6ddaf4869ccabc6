/*
 * Exposes the credits builder as a route that needs only the scheme.
 */
package app.navigation

object CreditsRoute {
  val route: (String) -> Screen = CreditsRouteBuilder
}
