/*
 * Builds the service-hours Screen from a scheme: a service-hours deep link with no parameters or
 * requisites.
 */
package app.navigation

object ServiceHoursRouteBuilder
  : (String) -> Screen {
  override fun invoke(scheme: String): Screen {
    val deepLink = DeepLink.Builder()
      .scheme(scheme)
      .path("service-hours")
      .build()

    return Screen(deepLink, requireMultiRequisite = FeatureFlags.instance.isEnabled())
  }
}
