package documentsinjection

import appstate.Bindings
import org.kodein.di.DI

/** The single-document screen's way to the app's one container. */
val injector: DI get() = Bindings.di
