/*
 * Captures an email in a sign-in builder; the scheme is supplied later.
 */
package app.navigation

object EmailSignInRoute {
  val route: (String) -> (String) -> Screen = { email: String -> EmailSignInRouteBuilder(email) }
}
