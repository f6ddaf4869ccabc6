package j80

import appstate.Bindings
import org.kodein.di.DI

/** The credits screen's view of the app's container. */
val creditsComponent: DI get() = Bindings.di
