/*
 * Builds the top-level Kodein container from the app bindings plus the sign-in, network and core
 * modules.
 */
package signin.di

import app.di.bindings.AppBindings
import app.di6.CoreModule
import network.NetworkDi
import org.kodein.di.DI

val di = DI {
    extend(AppBindings.module)
    import(module = signInModule)
    import(module = NetworkDi.module)
    import(module = CoreModule.module)
}
