/*
 * Builds the root DI container from shared bindings, core and TorreTix modules.
 */
package di.module

import app.di.bindings.bindingsModule
import app.di6.coreModule
import org.kodein.di.DI

val appModule = DI {
    extend(bindingsModule)
    import(coreModule)
    import(torreTixModule)
}
