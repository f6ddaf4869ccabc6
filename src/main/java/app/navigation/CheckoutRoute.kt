/*
 * Produces the checkout Screen: a deep link with only the scheme and the checkout path, guarded by
 * the sign-in requisite from the DI container and by the strict-session flag read on each
 * invocation.
 */
package app.navigation

import app.navigation.di.DependencyContainer
import app.navigation.requisite.SignInRequisite
import org.kodein.di.instance
import app.config.FeatureFlags

internal object CheckoutRoute {

    /**
     * Wraps the singleton factory so callers get a plain (String) -> Screen.
     */
    val factory: (String) -> Screen = { scheme ->
        CheckoutFactory(scheme)
    }

    internal object CheckoutFactory : (String) -> Screen {

        override fun invoke(scheme: String): Screen {
            val signInRequisite: SignInRequisite by DependencyContainer.di.instance()

            val screenLink = DeepLink.Builder()
                .scheme(scheme)
                .path("checkout")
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
