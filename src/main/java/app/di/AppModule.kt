package app.di

import appstate.Bindings
import org.kodein.di.DI

/** The app's one container, which binds the core, network, storage and launcher modules. */
val appDi: DI get() = Bindings.di
