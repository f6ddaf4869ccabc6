/*
 * Builds the development Screen from a scheme: a development deep link with no parameters or
 * requisites.
 */
package app.navigation

object DevelopmentRouteBuilder
  : (String) -> Screen {
  override fun invoke(scheme: String): Screen {
    val deepLink = DeepLink.Builder()
      .scheme(scheme)
      .path("development")
      .build()

    return Screen(deepLink, requireMultiRequisite = FeatureFlags.instance.isEnabled())
  }
}
