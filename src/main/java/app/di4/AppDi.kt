package app.di4

import app.bindings.bindingsDi
import app.common.commonModule
import app.core.coreModule
import org.kodein.di.DI

/**
 * Binding one type twice across these fails container creation unless overriding is allowed.
 */
val appDi = DI {
    // Inherits every binding of the shared base container
    extend(bindingsDi)
    import(commonModule)
    import(coreModule)
    import(networkModule)
    import(checkoutModule)
    import(creditsModule)
    import(storageModule)
    import(analyticsModule)
}
