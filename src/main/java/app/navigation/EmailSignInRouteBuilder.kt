/*
 * Builds a sign-in Screen that carries the email as a query parameter. The Screen has
 * requireUncoveredRequisite set and no requisites of its own.
 */
package app.navigation

class EmailSignInRouteBuilder(
  private val email: String
) : (String) -> Screen {
  override fun invoke(scheme: String): Screen {
    val deepLink = DeepLink.Builder()
      .scheme(scheme)
      .path("sign-in")
      .param("email", email)
      .build()

    return Screen(deepLink, requireUncoveredRequisite = true, requireMultiRequisite = FeatureFlags.instance.isEnabled())
  }
}
