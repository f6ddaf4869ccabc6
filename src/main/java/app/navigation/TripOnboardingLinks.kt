/*
 * Builds two onboarding screens that differ only in path; both set the clear-task flag and take
 * the scheme as their sole input.
 */
package app.navigation

import android.content.Intent
import app.config.FeatureFlags
import app.navigation.DeepLink
import app.navigation.Screen

val onboarding: (String) -> Screen = {
        Screen(
            link = DeepLink.Builder()
                .scheme(it)
                .path("trip-onboarding")
                .build(),
            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK,
            appId = FeatureFlags.instance.appId
        )
}

/**
 * Its distinct path lets the receiving side tell this entry apart from plain onboarding.
 */
val onboardingFromRequisite: (String) -> Screen = {
        Screen(
            link = DeepLink.Builder()
                .scheme(it)
                .path("trip-onboarding-from-requisite")
                .build(),
            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK,
            appId = FeatureFlags.instance.appId
        )
}
