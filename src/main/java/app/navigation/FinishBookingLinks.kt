package app.navigation

import app.config.FeatureFlags
import app.di.di
import app.navigation.requisite.SignInRequisite
import app.navigation.requisite.UserServiceEntryRequisite
import app.navigation.DeepLink
import app.navigation.Screen
import org.kodein.di.instance

/**
 * Both requisites are resolved from di on each call. Sign-in is listed before the booking-end
 * requisite.
 */
val finishBooking: (String) -> Screen = { scheme ->

    val bookingEndRequisite: UserServiceEntryRequisite by di.instance()
    val signInRequisite: SignInRequisite by di.instance()

    Screen(
        link = DeepLink.Builder()
            .scheme(scheme)
            .path("finish-booking")
            .build(),
        appId = FeatureFlags.instance.appId,
        sessions = listOf(signInRequisite, bookingEndRequisite)
    )
}
