package carddi

import appstate.Bindings
import org.kodein.di.DI

/** The card screens' container: the app's. */
fun cardDi(): DI = Bindings.di
