/*
 * Builds the same create-booking deep link as the vehicle booking builder, with vehicleId and
 * vehicleType parameters. Its only requisite is sign-in.
 */
package app.navigation

import app.navigation.di.DependencyContainer
import app.mobility.booking.VehicleType
import app.navigation.requisite.SignInRequisite
import org.kodein.di.instance

class VehicleSignInBookingRouteBuilder(
  private val vehicleId: String,
  private val vehicleType: VehicleType
) : (String) -> Screen {
  override fun invoke(scheme: String): Screen {
    val signInRequisite : SignInRequisite by DependencyContainer.di.instance()

    val deepLink = DeepLink.Builder()
      .scheme(scheme)
      .path("create-booking")
      .param("vehicleId", vehicleId)
      .param("vehicleType", vehicleType.name)
      .build()

    // No flag changes the requisite list here; only requireMultiRequisite follows
    // FeatureFlags.instance.
    return Screen(
      deepLink,
      requisites = listOf(signInRequisite),
      requireMultiRequisite = FeatureFlags.instance.isEnabled(),
    )
  }
}
