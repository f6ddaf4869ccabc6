/*
 * Exposes the sign-in chooser builder as a route that needs only the scheme.
 */
package app.navigation

object SignInChooserRoute {
  val route: (String) -> Screen = SignInChooserRouteBuilder
}
