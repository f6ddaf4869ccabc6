/*
 * Builds the sign-up Screen from a scheme. It has no parameters or requisites and has
 * requireUncoveredRequisite set.
 */
package app.navigation

object SignUpRouteBuilder
  : (String) -> Screen {
  override fun invoke(scheme: String): Screen {
    val deepLink = DeepLink.Builder()
      .scheme(scheme)
      .path("sign-up")
      .build()

    return Screen(deepLink, requireUncoveredRequisite = true, requireMultiRequisite = FeatureFlags.instance.isEnabled())
  }
}
