package di

import appstate.Bindings
import org.kodein.di.DI

/** The damage report screen's view of the app's container. */
val torreTixDI: DI get() = Bindings.di
