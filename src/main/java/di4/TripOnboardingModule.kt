package di4

import app.onboarding.GetOnboardingUseCase
import app.onboarding.OnboardingStateResolver
import app.onboarding.SkipOnboardingUseCase

import onboarding.AppPreferencesOnboardingSkipper
import onboarding.BusOnboardingProvider
import onboarding.CarOnboardingSteps
import onboarding.DriverLicenseOnboardingProvider
import onboarding.EBikesOnboardingProvider
import onboarding.EScooterOnboardingProvider
import onboarding.Id3OnboardingProvider
import onboarding.TalnotorOnboardingSteps
import onboarding.MotorOnboardingSteps
import onboarding.OnboardingSkipper
import onboarding.RentalCarOnboardingSteps
import onboarding.OnboardingStepsSource
import onboarding.TripOnboardingProvider
import onboarding.VehicleBookingRepository
import onboarding.VehicleBookingRepositoryImpl

import onboarding2.OnboardingRepository
import onboarding2.OnboardingRepositoryImpl
import onboarding2.VehicleOptionsRepository
import onboarding2.VehicleOptionsRepositoryImpl

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider


/**
 * Every binding here is a provider, so each lookup builds a new object and nothing is shared
 * between callers. Tagged step bindings are looked up by type plus tag: the repository asks for each step source as
 * an OnboardingStepsSource, so they are bound as one.
 */
val tripOnboardingModule: DI.Module = DI.Module("TripOnboardingModule", init = {
    // Onboarding steps per vehicle type, each bound under its own tag
    bind<OnboardingStepsSource>(tag = "bleeper") with provider { TripOnboardingProvider(instance()) }
    bind<OnboardingStepsSource>(tag = "motorcycle") with provider { MotorOnboardingSteps(instance()) }
    bind<OnboardingStepsSource>(tag = "moveCar") with provider { CarOnboardingSteps(instance()) }
    bind<OnboardingStepsSource>(tag = "porscheTalnotor") with provider { TalnotorOnboardingSteps(instance()) }
    bind<OnboardingStepsSource>(tag = "astyBicycle") with provider { EBikesOnboardingProvider(instance()) }
    bind<OnboardingStepsSource>(tag = "astyBus") with provider { BusOnboardingProvider(instance()) }
    bind<OnboardingStepsSource>(tag = "astyCar") with provider { Id3OnboardingProvider(instance()) }
    bind<OnboardingStepsSource>(tag = "astyMotorcycle") with provider { EScooterOnboardingProvider(instance()) }
    bind<DriverLicenseOnboardingProvider>(tag = "driverLicense") with provider { DriverLicenseOnboardingProvider(instance()) }
    bind<RentalCarOnboardingSteps>(tag = "porscheCar") with provider { RentalCarOnboardingSteps(instance()) }

    bind<VehicleOptionsRepository>() with provider { VehicleOptionsRepositoryImpl(instance()) }
    bind<OnboardingRepository>() with provider {
        // Arguments are positional, so the tag order must follow the constructor's parameter
        // order. Here "moveCar" comes before "motorcycle", unlike the binding order above. The two
        // untagged instance() calls are resolved by parameter type alone. No service has the
        // driver-license onboarding: the settings name none.
        OnboardingRepositoryImpl(
            instance(tag = "bleeper"),
            instance(tag = "moveCar"),
            instance(tag = "motorcycle"),
            instance(tag = "porscheTalnotor"),
            instance(tag = "astyBicycle"),
            instance(tag = "astyBus"),
            instance(tag = "astyCar"),
            instance(tag = "astyMotorcycle"),
            instance(tag = "driverLicense"),
            instance(tag = "porscheCar"),
            instance(),
            instance(),
            false,
            false,
            emptyList()
        )
    }
    bind<VehicleBookingRepository>() with provider { VehicleBookingRepositoryImpl(instance(), instance()) }
    bind<OnboardingStateResolver>() with provider { OnboardingStateResolver(instance(), instance(), instance(), instance()) }
    bind<GetOnboardingUseCase>() with provider { GetOnboardingUseCase(instance(), instance()) }
    bind<SkipOnboardingUseCase>() with provider { SkipOnboardingUseCase(instance()) }
    bind<OnboardingSkipper>() with provider { AppPreferencesOnboardingSkipper(instance()) }
})
