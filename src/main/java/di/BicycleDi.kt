package di

import appstate.Bindings
import org.kodein.di.DI

/** The container that the bicycle trip sheet takes its presenter from: the app's one container. */
val bicycleDi: DI get() = Bindings.di
