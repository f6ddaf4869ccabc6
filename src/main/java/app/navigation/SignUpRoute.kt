/*
 * Exposes the sign-up builder as a route that needs only the scheme.
 */
package app.navigation

object SignUpRoute {
  val route: (String) -> Screen = SignUpRouteBuilder
}
