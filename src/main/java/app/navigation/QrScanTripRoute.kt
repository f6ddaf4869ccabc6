/*
 * Builds the QR scan trip Screen from a scheme alone and guards it with the sign-in requisite from
 * the DI container, with requireSession following the strict-session flag at each call.
 */
package app.navigation

import app.navigation.di.DependencyContainer
import app.navigation.requisite.SignInRequisite
import org.kodein.di.instance
import app.config.FeatureFlags

internal object QrScanTripRoute {

    internal val factory: (String) -> Screen = { scheme ->
        QrScanTripFactory(scheme)
    }

    internal object QrScanTripFactory : (String) -> Screen {

        override fun invoke(scheme: String): Screen {
            val screenLink = DeepLink.Builder()
                .scheme(scheme)
                .path("qr-scan-trip")
                .build()

            // The delegate resolves when listOf reads it below, so placing it after the link build
            // does not change the result.
            val signInRequisite: SignInRequisite by DependencyContainer.di.instance()

            val screen = Screen(
                link = screenLink,
                requisites = listOf(signInRequisite),
                requireSession = FeatureFlags.current().isStrictSession
            )

            return screen
        }
    }
}
