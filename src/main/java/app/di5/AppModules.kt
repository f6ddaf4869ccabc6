package app.di5

import bindings.bindingsDi
import core.coreModule
import org.kodein.di.DI
import permissions.permissionsModule

/**
 * With overrides disallowed, binding one type twice across these modules raises an error.
 */
val appDi: DI = DI(allowSilentOverride = false, init = {
    extend(bindingsDi)
    import(evvaRenModule, allowOverride = false)
    import(coreModule, allowOverride = false)
    import(permissionsModule, allowOverride = false)
})
