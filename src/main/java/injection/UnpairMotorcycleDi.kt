package injection

import appstate.Bindings
import org.kodein.di.DI

/** The container the menu's unpair entry resolves its presenter from: the app's one container. */
val unpairMotorcycleDi: DI get() = Bindings.di
