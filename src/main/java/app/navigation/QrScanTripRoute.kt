package app.navigation

import app.navigation.di.DependencyContainer
import app.navigation.requisite.SignInRequisite
import org.kodein.di.instance
import routing.Screen
import routing.ScreenLink
import features.FeatureFlags

internal object QrScanTripRoute {

    internal val factory: (String) -> Screen = { scheme ->
        QrScanTripFactory(scheme)
    }

    internal object QrScanTripFactory : (String) -> Screen {

        override fun invoke(scheme: String): Screen {
            val screenLink = ScreenLink.Builder()
                .scheme(scheme)
                .path("qr-scan-trip")
                .build()

            val signInRequisite: SignInRequisite by DependencyContainer.di.instance()

            val screen = Screen(
                link = screenLink,
                requisites = listOf(signInRequisite),
                strictSessionCheck = FeatureFlags.current().isStrictSession
            )

            return screen
        }
    }
}
