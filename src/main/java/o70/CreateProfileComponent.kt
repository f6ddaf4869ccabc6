package o70

import appstate.Bindings
import org.kodein.di.DI

/** The create-profile screen's container: the app's one container. */
val createProfileComponent: DI get() = Bindings.di
