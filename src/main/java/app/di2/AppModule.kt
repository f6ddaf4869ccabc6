package app.di2

import app.di.bindings.BindingsModule
import app.di6.CoreModule
import network.NetworkModule
import org.kodein.di.DI

/**
 * importOnce skips a module already imported, so shared modules don't clash.
 */
val AppModule = DI {
    extend(BindingsModule)
    importOnce(CoreModule)
    importOnce(ProfileModule)
    importOnce(NetworkModule)
}
