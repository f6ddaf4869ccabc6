package signindi

import appstate.Bindings
import org.kodein.di.DI

/** The sign-in screens' container: the app's one container. */
val signInDi: DI get() = Bindings.di
