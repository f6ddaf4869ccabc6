/*
 * Builds the application container from a bindings module plus three imported modules, with every
 * silent or explicit override of an existing binding disallowed.
 */
package app.di5

import app.di.bindings.bindingsModule as bindingsDi
import app.di6.coreModule
import org.kodein.di.DI
import app.permissions.di.getPermissionsModule

val appDi: DI = DI(allowSilentOverride = false, init = {
    extend(bindingsDi)
    import(evvaRenModule, allowOverride = false)
    import(coreModule, allowOverride = false)
    import(getPermissionsModule(), allowOverride = false)
})
