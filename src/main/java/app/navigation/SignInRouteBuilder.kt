/*
 * Builds a sign-in Screen with no email parameter and no requisites, marked
 * requireUncoveredRequisite.
 */
package app.navigation

object SignInRouteBuilder
  : (String) -> Screen {
  override fun invoke(scheme: String): Screen {
    val deepLink = DeepLink.Builder()
      .scheme(scheme)
      .path("sign-in")
      .build()

    return Screen(deepLink, requireUncoveredRequisite = true, requireMultiRequisite = FeatureFlags.instance.isEnabled())
  }
}
