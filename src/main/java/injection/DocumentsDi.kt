package injection

import appstate.Bindings
import org.kodein.di.DI

/** The document upload screens' way to the app's one container. */
val documentsDi: DI get() = Bindings.di

val documentsDI: DI get() = Bindings.di
