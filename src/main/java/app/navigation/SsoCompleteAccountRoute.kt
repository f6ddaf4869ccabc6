/*
 * Exposes the SSO complete-account builder as a route that needs only the scheme.
 */
package app.navigation

object SsoCompleteAccountRoute {
  val route: (String) -> Screen = SsoCompleteAccountRouteBuilder
}
