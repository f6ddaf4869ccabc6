/*
 * Root Kodein container, which extends the bindings module and imports the core, profile and
 * network modules once each.
 */
package app.di2

import app.di.bindings.BindingsModule
import app.di6.CoreModule
import network.NetworkModule
import org.kodein.di.DI
import profiledi.profileModule as ProfileModule

val AppModule = DI {
    extend(BindingsModule.module)
    importOnce(CoreModule.module)
    importOnce(ProfileModule)
    importOnce(NetworkModule)
}
