/*
 * Registers the banner presenter in one Kodein module, along with the repositories and use cases
 * it draws on. Every binding is a provider, so each retrieval builds a fresh object, and with it
 * fresh dependencies from these bindings. Each constructor's arguments come from instance(),
 * resolved by the parameter's type from the container that imports this module.
 */
package seat.code.emobility.root.di

import alvalin.service.repository.ConfigurationRepository
import alvalin.service.repository.ConfigurationRepositoryImpl
import alvalin.service.repository.ProfileRepository
import alvalin.service.repository.ProfileRepositoryImpl
import alvalin.service.repository.ServiceHoursRepository
import alvalin.service.repository.ServiceHoursRepositoryImpl
import alvalin.service.usecase.AvailableServicesUseCase
import alvalin.service.usecase.ServiceEligibilityUseCase
import alvalin.service.usecase.ServiceHoursUseCase
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import presentation2.CheckWarningBannerPresenter

/** The home's warning banners: what the user's profile and the service's requirements and hours allow. */
val warningBannerModule = DI.Module("warningBannerModule") {
    bind<ConfigurationRepository>() with provider { ConfigurationRepositoryImpl(instance()) }
    bind<ProfileRepository>() with provider { ProfileRepositoryImpl(instance()) }
    bind<ServiceHoursRepository>() with provider { ServiceHoursRepositoryImpl(instance()) }
    bind<AvailableServicesUseCase>() with provider { AvailableServicesUseCase(instance(), instance()) }
    bind<ServiceEligibilityUseCase>() with provider { ServiceEligibilityUseCase(instance(), instance()) }
    bind<ServiceHoursUseCase>() with provider { ServiceHoursUseCase(instance()) }
    // The first argument is looked up under the tag coroutine_scope:bg, so a binding with that tag
    // must exist or retrieval fails. The other five are untagged and resolved by type.
    bind<CheckWarningBannerPresenter>() with provider {
        CheckWarningBannerPresenter(
            instance(tag = "coroutine_scope:bg"),
            instance(),
            instance(),
            instance(),
            instance(),
            instance(),
        )
    }
}
