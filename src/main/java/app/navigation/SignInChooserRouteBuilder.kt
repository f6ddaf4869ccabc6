/*
 * Builds the sign-in chooser Screen from a scheme. It has no parameters or requisites and has
 * requireUncoveredRequisite set.
 */
package app.navigation

object SignInChooserRouteBuilder
  : (String) -> Screen {
  override fun invoke(scheme: String): Screen {
    val deepLink = DeepLink.Builder()
      .scheme(scheme)
      .path("sign-in-chooser")
      .build()

    return Screen(deepLink, requireUncoveredRequisite = true, requireMultiRequisite = FeatureFlags.instance.isEnabled())
  }
}
