/*
 * Builds the SSO complete-account Screen from a scheme. It has no parameters or requisites and has
 * requireUncoveredRequisite set.
 */
package app.navigation

object SsoCompleteAccountRouteBuilder
  : (String) -> Screen {
  override fun invoke(scheme: String): Screen {
    val deepLink = DeepLink.Builder()
      .scheme(scheme)
      .path("sso-complete-account")
      .build()

    return Screen(deepLink, requireUncoveredRequisite = true, requireMultiRequisite = FeatureFlags.instance.isEnabled())
  }
}
