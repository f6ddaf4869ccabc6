package injection

import appstate.Bindings
import org.kodein.di.DI

/** The app's one container, for the fragments that inject through it. */
fun injector(): DI = Bindings.di
