/*
 * Builds a create-booking Screen for one vehicle, sending the id and the type's enum name as deep
 * link parameters. The requisites it carries depend on the multi-requisite flag.
 */
package app.navigation

import app.navigation.di.DependencyContainer
import app.mobility.booking.VehicleType
import app.navigation.requisite.OnboardingRequisiteWithoutVehicleInfo
import app.navigation.requisite.SignInRequisite
import org.kodein.di.instance

class VehicleBookingRouteBuilder(
  private val vehicleId: String, private val vehicleType: VehicleType
) : (String) -> Screen {
  /**
   * Both requisites are looked up through the container on each invoke.
   */
  override fun invoke(scheme: String): Screen {
    val signInRequisite : SignInRequisite by DependencyContainer.di.instance()
    val onboardingRequisite : OnboardingRequisiteWithoutVehicleInfo by DependencyContainer.di.instance()

    val deepLink = DeepLink.Builder()
      .scheme(scheme)
      .path("create-booking")
      .param("vehicleId", vehicleId)
      .param("vehicleType", vehicleType.name)
      .build()

    // The fallback here is sign-in alone. Onboarding is added after sign-in only when
    // multi-requisite is enabled; otherwise its delegate is never read.
    return Screen(
      deepLink,
      requisites = if (FeatureFlags.requisites.isMultiRequisiteEnabled())
        listOf(signInRequisite, onboardingRequisite)
      else
        listOf(signInRequisite),
      requireMultiRequisite = FeatureFlags.instance.isEnabled(),
    )
  }
}
