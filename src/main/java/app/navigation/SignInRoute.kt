/*
 * Exposes the plain sign-in builder as a route that needs only the scheme.
 */
package app.navigation

object SignInRoute {
  val route: (String) -> Screen = SignInRouteBuilder
}
