package app.di

import app.core.coreModule
import app.di.bindings.bindingsDi
import network.networkModule
import org.kodein.di.DI
import storage.storageModule

/**
 * DI.lazy builds the container on first access, not when it is declared.
 */
val appDi = DI.lazy {
    extend(bindingsDi)
    import(coreModule)
    import(networkModule)
    import(storageModule)
    import(splashModule)
}
