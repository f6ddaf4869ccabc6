package seat.code.emobility.api.di

import appstate.Bindings
import org.kodein.di.DI

/** The API layer's view of the app's container. */
val apiComponent: DI get() = Bindings.di
