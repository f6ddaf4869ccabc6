/*
 * Builds the QR card Screen for an optional card number captured by the factory lambda; invoking
 * the result with a scheme resolves the sign-in requisite and reads the strict-session flag.
 */
package app.navigation

import app.navigation.di.DependencyContainer
import app.navigation.requisite.SignInRequisite
import org.kodein.di.instance
import app.config.FeatureFlags

internal object QrCardRoute {

    val factory: (String?) -> (String) -> Screen = { cardNumber: String? ->
        QrCardFactory(cardNumber)
    }

    internal class QrCardFactory(
        private val cardNumber: String?
    ) : (String) -> Screen {

        override fun invoke(scheme: String): Screen {
            val signInRequisite: SignInRequisite by DependencyContainer.di.instance()

            // cardNumber is always added; a null number is written through orEmpty() as an empty
            // value rather than left out.
            val screenLink = DeepLink.Builder()
                .scheme(scheme)
                .path("qr-card")
                .param("cardNumber", cardNumber.orEmpty())
                .build()

            val screen = Screen(
                link = screenLink,
                requisites = listOf(signInRequisite),
                requireSession = FeatureFlags.current().isStrictSession
            )

            return screen
        }
    }
}
