package di

import appstate.Bindings
import org.kodein.di.DI

/** The ride-hailing form's view of the app's container. */
val jalraRiaDI: DI get() = Bindings.di
