/*
 * Builds the credits Screen from a scheme: a credits deep link with no parameters or requisites.
 */
package app.navigation

object CreditsRouteBuilder
  : (String) -> Screen {
  override fun invoke(scheme: String): Screen {
    val deepLink = DeepLink.Builder()
      .scheme(scheme)
      .path("credits")
      .build()

    return Screen(deepLink, requireMultiRequisite = FeatureFlags.instance.isEnabled())
  }
}
