/*
 * Registers how each navigation requisite is built, pulling its use cases from the container this
 * module is imported into. Most bindings are providers, so every lookup builds a new requisite.
 * OnboardingRequisiteWithVehicleInfo is a factory and must be requested with an OnboardingVehicle
 * argument.
 */
package app.navigation.di

import app.config.FeatureFlags
import app.mobility.booking.OnboardingVehicle
import app.navigation.requisite.AlternateUserServiceEntryRequisite
import app.navigation.requisite.OnboardingRequisiteWithVehicleInfo
import app.navigation.requisite.OnboardingRequisiteWithoutVehicleInfo
import app.navigation.requisite.ScheduledOnboardingRequisite
import app.navigation.requisite.SignInRequisite
import app.navigation.requisite.UserServiceEntryRequisite
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.factory
import org.kodein.di.instance
import org.kodein.di.provider

val navigationFeatureModule = DI.Module("navigationFeatureModule") {

    bind<SignInRequisite>() with provider {
        SignInRequisite(imLoggedInUseCase = instance())
    }

    bind<OnboardingRequisiteWithoutVehicleInfo>() with provider {
        OnboardingRequisiteWithoutVehicleInfo(
            getCurrentVehicleUseCase = instance(),
            shouldSkipOnboardingUseCase = instance()
        )
    }

    // The car onboarding flag is read each time this provider runs, so the requisite gets the
    // flag's value at the moment it is resolved.
    bind<ScheduledOnboardingRequisite>() with provider {
        ScheduledOnboardingRequisite(
            getCurrentVehicleUseCase = instance(),
            shouldSkipOnboardingUseCase = instance(),
            isCarOnboardingEnabled = FeatureFlags.instance.isCarOnboardingEnabled
        )
    }

    bind<OnboardingRequisiteWithVehicleInfo>() with factory { vehicle: OnboardingVehicle ->
        OnboardingRequisiteWithVehicleInfo(
            vehicle = vehicle,
            shouldSkipOnboardingUseCase = instance()
        )
    }

    bind<AlternateUserServiceEntryRequisite>() with provider {
        AlternateUserServiceEntryRequisite(selectedUserServiceStreamUseCase = instance())
    }

    // The single dependency is passed by position, so the bound type is whatever the constructor's
    // first parameter asks for.
    bind<UserServiceEntryRequisite>() with provider { UserServiceEntryRequisite(instance()) }
}
