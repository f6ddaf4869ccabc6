/*
 * Builds the navigation Screen for booking at a station. The factory lambda captures the station,
 * vehicle group, station type and reservation window, and the returned BookingFactory turns a
 * scheme into a create-booking deep link. Each call resolves the sign-in and onboarding requisites
 * from the DI container and reads two feature flag sets, so the result follows the flags at
 * invocation time, not when the factory was made.
 */
package app.navigation

import app.mobility.booking.StationType
import app.navigation.di.DependencyContainer
import app.navigation.requisite.OnboardingRequisiteWithoutVehicleInfo
import app.navigation.requisite.SignInRequisite
import app.auth.session.SessionSource
import org.kodein.di.instance
import app.config.FeatureFlags

internal object BookingRoute {

    /**
     * The five booking values are fixed first, and the scheme is supplied later when the returned
     * function is invoked.
     */
    val factory: (String, String, StationType, Long, Long) -> (String) -> Screen = { stationId: String,
                    vehicleGroupId: String,
                    stationType: StationType,
                    reservationStart: Long,
                    reservationEnd: Long ->
        BookingFactory(stationId, vehicleGroupId, stationType, reservationStart, reservationEnd)
    }

    internal class BookingFactory(
        private val stationId: String,
        private val vehicleGroupId: String,
        private val stationType: StationType,
        private val reservationStart: Long,
        private val reservationEnd: Long,
    ) : (String) -> Screen {

        override fun invoke(scheme: String): Screen {
            val onboardingRequisite: OnboardingRequisiteWithoutVehicleInfo by DependencyContainer.di.instance()
            val signInRequisite: SignInRequisite by DependencyContainer.di.instance()

            // stationType is written as its enum constant name and the two Long bounds through
            // toString, so 1700L becomes "1700".
            val screenLink = DeepLink.Builder()
                .scheme(scheme)
                .path("create-booking")
                .param("stationId", stationId)
                .param("vehicleGroupId", vehicleGroupId)
                .param("stationType", stationType.name)
                .param("reservationStart", reservationStart.toString())
                .param("reservationEnd", reservationEnd.toString())
                .build()

            // Sign-in is only demanded alongside onboarding when the experimental flag is on
            val requisites: List<SessionSource> = if (FeatureFlags.experimental().isMultiRequisite) {
                listOf(signInRequisite, onboardingRequisite)
            } else {
                listOf(onboardingRequisite)
            }

            // requireSession reads FeatureFlags.current(), a different accessor from the
            // experimental() one used for the requisite list.
            val screen = Screen(
                link = screenLink,
                requisites = requisites,
                requireSession = FeatureFlags.current().isStrictSession
            )

            return screen
        }
    }
}
