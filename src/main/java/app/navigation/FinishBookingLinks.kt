/*
 * Builds the finish-booking screen and attaches a sign-in requisite and a user-service-entry
 * requisite, both fetched from the dependency container.
 */
package app.navigation

import app.config.FeatureFlags
import app.navigation.di.DependencyContainer
import app.navigation.requisite.SignInRequisite
import app.navigation.requisite.UserServiceEntryRequisite
import app.navigation.DeepLink
import app.navigation.Screen
import org.kodein.di.instance

/**
 * Both delegates resolve from the container on each invocation, when listOf reads them, and the
 * list puts sign-in first.
 */
val finishBooking: (String) -> Screen = { scheme ->

    val bookingEndRequisite: UserServiceEntryRequisite by DependencyContainer.di.instance()
    val signInRequisite: SignInRequisite by DependencyContainer.di.instance()

    Screen(
        link = DeepLink.Builder()
            .scheme(scheme)
            .path("finish-booking")
            .build(),
        appId = FeatureFlags.instance.appId,
        requisites = listOf(signInRequisite, bookingEndRequisite)
    )
}
