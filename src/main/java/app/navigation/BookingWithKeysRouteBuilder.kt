/*
 * Turns a station booking into a Screen. The booking carries a reservation window and a
 * physical-keys flag. When invoke gets a scheme, it resolves the sign-in requisite and encodes
 * every stored field as a create-booking deep link parameter. It then wraps that link with the
 * requisite.
 */
package app.navigation

import app.navigation.di.DependencyContainer
import app.mobility.booking.StationType
import app.navigation.requisite.SignInRequisite
import org.kodein.di.instance

class BookingWithKeysRouteBuilder(
  private val stationId: String,
  private val stationType: StationType,
  private val destination: String,
  private val reason: String,
  private val visitedPartner: String,
  private val reservationStart: Long,
  private val reservationEnd: Long,
  private val physicalKeysRequested: Boolean
) : (String) -> Screen {
  override fun invoke(scheme: String): Screen {
    val signInRequisite : SignInRequisite by DependencyContainer.di.instance()

    // Longs and the Boolean are sent as text: a reservationStart of 1500 becomes "1500" and true
    // becomes "true". stationType is sent as its enum name.
    val deepLink = DeepLink.Builder()
      .scheme(scheme)
      .path("create-booking")
      .param("stationId", stationId)
      .param("stationType", stationType.name)
      .param("destination", destination)
      .param("reason", reason)
      .param("visitedPartner", visitedPartner)
      .param("reservationStart", reservationStart.toString())
      .param("reservationEnd", reservationEnd.toString())
      .param("physicalKeysRequested", physicalKeysRequested.toString())
      .build()

    // Sign-in is always the only requisite here, whatever the multi-requisite flag says.
    return Screen(
      deepLink,
      requisites = listOf(signInRequisite),
      requireMultiRequisite = FeatureFlags.instance.isEnabled(),
    )
  }
}
