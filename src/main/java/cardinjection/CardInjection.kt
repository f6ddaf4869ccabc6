package cardinjection

import appstate.Bindings
import org.kodein.di.DI

/** The card screens' container: the app's. */
val cardDi: DI get() = Bindings.di
