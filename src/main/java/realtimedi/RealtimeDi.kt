package realtimedi

import appstate.Bindings
import org.kodein.di.DI

/** The realtime services' view of the app's container. */
val realtimeDi: DI get() = Bindings.di
