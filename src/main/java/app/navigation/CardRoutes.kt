/*
 * Builds the card screen by capturing an optional card number and then taking a scheme to produce
 * a Screen that lists the sign-in requisite, which is resolved from the Kodein container on each
 * call.
 */
package app.navigation

import app.navigation.di.DependencyContainer
import app.navigation.requisite.SignInRequisite
import app.navigation.Screen
import app.config.FeatureFlags
import org.kodein.di.instance

internal object CardRoutes {
    /**
     * A null card number becomes an empty string through orEmpty, so the cardNumber parameter is
     * added in every case.
     */
    val cardRouteFactory: (cardNumber: String?) -> (scheme: String) -> Screen = { cardNumber ->
        { scheme ->
            val signInRequisite: SignInRequisite by DependencyContainer.di.instance()
            Screen(
                requisites = listOf(signInRequisite),
                link =
                    DeepLink.Builder()
                        .scheme(scheme)
                        .path("card")
                        .queryParam(
                            name = "cardNumber",
                            value = cardNumber.orEmpty(),
                        )
                        .build(),
                flags = FeatureFlags.instance.screenFlags,
            )
        }
    }
}
