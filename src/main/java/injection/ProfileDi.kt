package injection

import appstate.Bindings
import org.kodein.di.DI

/** The profile content's way to the app's one container. */
val profileDi: DI get() = Bindings.di
