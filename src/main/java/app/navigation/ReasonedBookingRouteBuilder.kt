/*
 * Builds a create-booking Screen for a station booking that carries destination, reason, partner
 * and key request, but no reservation window. Requisites depend on the multi-requisite flag.
 */
package app.navigation

import app.navigation.di.DependencyContainer
import app.mobility.booking.StationType
import app.navigation.requisite.OnboardingRequisiteWithoutVehicleInfo
import app.navigation.requisite.SignInRequisite
import org.kodein.di.instance

class ReasonedBookingRouteBuilder(
  private val stationId: String,
  private val stationType: StationType,
  private val destination: String,
  private val reason: String,
  private val visitedPartner: String,
  private val physicalKeysRequested: Boolean
) : (String) -> Screen {
  override fun invoke(scheme: String): Screen {
    // The Kodein delegates resolve only when first read. Sign-in is looked up only if the flag
    // puts it into the list.
    val signInRequisite : SignInRequisite by DependencyContainer.di.instance()
    val onboardingRequisite : OnboardingRequisiteWithoutVehicleInfo by DependencyContainer.di.instance()

    // physicalKeysRequested is sent as "true" or "false", and stationType as its enum name.
    val deepLink = DeepLink.Builder()
      .scheme(scheme)
      .path("create-booking")
      .param("stationId", stationId)
      .param("stationType", stationType.name)
      .param("destination", destination)
      .param("reason", reason)
      .param("visitedPartner", visitedPartner)
      .param("physicalKeysRequested", physicalKeysRequested.toString())
      .build()

    // Sign-in plus onboarding when multi-requisite is enabled, in that order; otherwise onboarding
    // alone.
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
