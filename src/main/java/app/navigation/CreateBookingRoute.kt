/*
 * Builds the create-booking Screen for a trip between two stations with a passenger count, plus an
 * optional list of passes and an optional start time that are added to the link only when present.
 * The factory lambda fixes the trip data, and invoking the result with a scheme resolves the
 * sign-in requisite and reads the strict-session flag.
 */
package app.navigation

import app.navigation.di.DependencyContainer
import app.navigation.requisite.SignInRequisite
import org.kodein.di.instance
import app.config.FeatureFlags

internal object CreateBookingRoute {

    /**
     * The lambda takes reservationStart before passes but hands them to the constructor in the
     * opposite order, matching the constructor's parameter list.
     */
    val factory: (String, String, Int, Long?, List<String>?) -> (String) -> Screen = { stationId: String,
                    destinationStationId: String,
                    passengers: Int,
                    reservationStart: Long?,
                    passes: List<String>? ->
        CreateBookingFactory(stationId, destinationStationId, passengers, passes, reservationStart)
    }

    internal class CreateBookingFactory(
        private val stationId: String,
        private val destinationStationId: String,
        private val passengers: Int,
        private val passes: List<String>?,
        private val reservationStart: Long?,
    ) : (String) -> Screen {

        override fun invoke(scheme: String): Screen {
            val signInRequisite: SignInRequisite by DependencyContainer.di.instance()

            val screenLinkBuilder = DeepLink.Builder()
                .scheme(scheme)
                .path("create-booking")
                .param("stationId", stationId)
                .param("destinationStationId", destinationStationId)
                .param("passengers", passengers.toString())

            // A null or empty list leaves passesIds out; otherwise joinToString uses ", " as its
            // separator, so ["a", "b"] becomes "a, b".
            if (!passes.isNullOrEmpty()) {
                screenLinkBuilder.param("passesIds", passes.joinToString())
            }
            // Omitted entirely when null rather than sent as an empty value.
            if (reservationStart != null) {
                screenLinkBuilder.param("reservationStart", reservationStart.toString())
            }
            val screenLink = screenLinkBuilder.build()

            val screen = Screen(
                link = screenLink,
                requisites = listOf(signInRequisite),
                requireSession = FeatureFlags.current().isStrictSession
            )

            return screen
        }
    }
}
