package di4

import app.onboarding.GetOnboardingUseCase
import app.onboarding.OnboardingStateResolver
import app.onboarding.SkipOnboardingUseCase

import app.config.FeatureFlags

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
import onboarding.PorscheRentalOnboardingSteps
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

import tracking.OnboardingAnalytics
import tracking.OnboardingSession

/**
 * Every binding here is a provider, so each lookup builds a new object and nothing is shared
 * between callers. Tagged step bindings are looked up by type plus tag, so a tag typed differently
 * on either side fails only when it is looked up, not when the module loads.
 */
val tripOnboardingModule: DI.Module = DI.Module("TripOnboardingModule", init = {
    bind<OnboardingAnalytics>() with provider { OnboardingAnalytics(instance()) }
    bind<OnboardingSession>() with provider { OnboardingSession(instance(), instance(), instance(), instance()) }

    // Onboarding steps per vehicle type, each bound under its own tag
    bind<TripOnboardingProvider>(tag = "bleeper") with provider { TripOnboardingProvider(instance()) }
    bind<MotorOnboardingSteps>(tag = "motorcycle") with provider { MotorOnboardingSteps(instance()) }
    bind<CarOnboardingSteps>(tag = "moveCar") with provider { CarOnboardingSteps(instance()) }
    bind<TalnotorOnboardingSteps>(tag = "porscheTalnotor") with provider { TalnotorOnboardingSteps(instance()) }
    bind<EBikesOnboardingProvider>(tag = "astyBicycle") with provider { EBikesOnboardingProvider(instance()) }
    bind<BusOnboardingProvider>(tag = "astyBus") with provider { BusOnboardingProvider(instance()) }
    bind<Id3OnboardingProvider>(tag = "astyCar") with provider { Id3OnboardingProvider(instance()) }
    bind<EScooterOnboardingProvider>(tag = "astyMotorcycle") with provider { EScooterOnboardingProvider(instance()) }
    bind<DriverLicenseOnboardingProvider>(tag = "driverLicense") with provider { DriverLicenseOnboardingProvider(instance()) }
    bind<PorscheRentalOnboardingSteps>(tag = "porscheCar") with provider { PorscheRentalOnboardingSteps(instance()) }

    bind<VehicleOptionsRepository>() with provider { VehicleOptionsRepositoryImpl(instance()) }
    bind<OnboardingRepository>() with provider {
        // Arguments are positional, so the tag order must follow the constructor's parameter
        // order. Here "moveCar" comes before "motorcycle", unlike the binding order above. The two
        // untagged instance() calls are resolved by parameter type alone. The voucher flag is read
        // on each lookup, because this is a provider, so a flag change applies to later lookups.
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
            FeatureFlags.instance.isVoucherListEnabled()
        )
    }
    bind<VehicleBookingRepository>() with provider { VehicleBookingRepositoryImpl(instance(), instance()) }
    bind<OnboardingStateResolver>() with provider { OnboardingStateResolver(instance(), instance(), instance(), instance()) }
    bind<GetOnboardingUseCase>() with provider { GetOnboardingUseCase(instance(), instance()) }
    bind<SkipOnboardingUseCase>() with provider { SkipOnboardingUseCase(instance()) }
    bind<OnboardingSkipper>() with provider { AppPreferencesOnboardingSkipper(instance()) }
})
