/*
 * Registers bindings for the repositories, a service, a context holder and a composite service.
 * Each is a provider, so every lookup builds a fresh instance whose dependencies are resolved from
 * the container.
 */
package app.di5

import composite.CompositeServiceImpl
import composite.ContextHolder
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import evvaren.BookingEvvaRenRepository
import evvaren.BookingEvvaRenRepositoryImpl
import repository.ApiRepository
import repository.ApiRepositoryImpl
import service.ApiService

/**
 * Silent overrides are turned off, so these bindings cannot quietly replace existing ones for the
 * same types.
 */
val evvaRenModule: DI.Module = DI.Module(
    name = "EvvaRenModule",
    allowSilentOverride = false,
    init = {
        bind<BookingEvvaRenRepository>() with provider {
            BookingEvvaRenRepositoryImpl(instance())
        }
        bind<ApiRepository>() with provider {
            ApiRepositoryImpl(instance())
        }
        bind<ApiService>() with provider {
            ApiService(instance())
        }
        bind<ContextHolder>() with provider {
            ContextHolder(instance())
        }
        bind<CompositeServiceImpl>() with provider {
            // Each of the four constructor arguments is resolved by its type from the container.
            CompositeServiceImpl(instance(), instance(), instance(), instance())
        }
    }
)
