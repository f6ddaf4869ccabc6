/*
 * Builds a create-booking Screen for a station reservation, with requisites chosen by a feature
 * flag. invoke sets up the requisite delegates and encodes station and window into the deep link.
 * It then selects which requisites the Screen carries.
 */
package app.navigation

import app.navigation.di.DependencyContainer
import app.mobility.booking.StationType
import app.navigation.requisite.OnboardingRequisiteWithoutVehicleInfo
import app.navigation.requisite.SignInRequisite
import org.kodein.di.instance

class OnboardingBookingRouteBuilder(
  private val stationId: String,
  private val stationType: StationType,
  private val reservationStart: Long,
  private val reservationEnd: Long
) : (String) -> Screen {
  override fun invoke(scheme: String): Screen {
    // Both requisites come from the container on every invoke, and neither is kept in the builder.
    val signInRequisite : SignInRequisite by DependencyContainer.di.instance()
    val onboardingRequisite : OnboardingRequisiteWithoutVehicleInfo by DependencyContainer.di.instance()

    val deepLink = DeepLink.Builder()
      .scheme(scheme)
      .path("create-booking")
      .param("stationId", stationId)
      .param("stationType", stationType.name)
      .param("reservationStart", reservationStart.toString())
      .param("reservationEnd", reservationEnd.toString())
      .build()

    // With multi-requisite enabled, the list is sign-in then onboarding. Otherwise only onboarding
    // applies, and signInRequisite is never read, so its delegate never resolves.
    return Screen(
      deepLink,
      requisites = if (FeatureFlags.requisites.isMultiRequisiteEnabled())
        listOf(signInRequisite, onboardingRequisite)
      else
        listOf(onboardingRequisite),
      requireMultiRequisite = FeatureFlags.instance.isEnabled(),
    )
  }
}
