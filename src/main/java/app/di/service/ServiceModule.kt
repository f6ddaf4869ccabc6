/*
 * Registers constructor wiring for the main service's profile, project-configuration and
 * service-hours layers, and for both main service classes, in a Kodein module. Each instance()
 * call resolves by the expected parameter type when the bound object is retrieved, not when the
 * module is built, so the order of bindings inside this block does not matter. Every such type
 * must be bound in the assembled container, or retrieval throws.
 */
package app.di.service

import datasource.ProfileDataSource
import datasource.ProfileDataSourceImpl
import datasource.ProjectConfigurationDataSource
import datasource.ProjectConfigurationDataSourceImpl
import datasource.ServiceHoursDataSource
import datasource.ServiceHoursDataSourceImpl
import mainservice.BackgroundMainService
import mainservice.MainService
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import repository.ProfileRepository
import repository.ProfileRepositoryImpl
import repository.ProjectConfigurationRepository
import repository.ProjectConfigurationRepositoryImpl
import repository.ServiceHoursRepository
import repository.ServiceHoursRepositoryImpl
import usecase.ProfileConfigurationUseCase
import usecase.ProjectConfigurationUseCase
import alvalin.service.usecase.ServiceHoursUseCase

/**
 * DI module of the main service: data sources, repositories, use cases and
 * the main service classes, each bound as a provider.
 */
val mainServiceModule = DI.Module(name = "mainService") {
    bind<ProfileDataSource>() with provider { ProfileDataSourceImpl(instance()) }
    bind<ProfileRepository>() with provider { ProfileRepositoryImpl(instance()) }
    bind<ProjectConfigurationDataSource>() with provider { ProjectConfigurationDataSourceImpl(instance()) }
    bind<ProjectConfigurationRepository>() with provider { ProjectConfigurationRepositoryImpl(instance()) }

    // The nine arguments are positional, so their order must follow MainService's constructor;
    // each retrieval builds a new MainService and resolves all nine again.
    bind<MainService>() with provider {
        MainService(
            instance(),
            instance(),
            instance(),
            instance(),
            instance(),
            instance(),
            instance(),
            instance(),
            instance(),
        )
    }

    // The first argument carries the "coroutine_scope:bg" tag, so it resolves only a binding
    // registered under that tag, not an untagged binding of the same type.
    bind<BackgroundMainService>() with provider {
        BackgroundMainService(
            instance(tag = "coroutine_scope:bg"),
            instance(),
            instance(),
            instance(),
            instance(),
            instance(),
        )
    }

    bind<ProjectConfigurationUseCase>() with provider { ProjectConfigurationUseCase(instance(), instance()) }
    bind<ProfileConfigurationUseCase>() with provider { ProfileConfigurationUseCase(instance(), instance()) }

    bind<ServiceHoursDataSource>() with provider { ServiceHoursDataSourceImpl(instance()) }
    bind<ServiceHoursRepository>() with provider { ServiceHoursRepositoryImpl(instance()) }
    bind<ServiceHoursUseCase>() with provider { ServiceHoursUseCase(instance()) }
}
