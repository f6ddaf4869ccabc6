package injection

import appstate.Bindings
import org.kodein.di.DI
import org.kodein.di.DIAware

/** The checkout's screens' way to the app's one container. */
val checkoutDiAware: DIAware = object : DIAware {
    override val di: DI get() = Bindings.di
}
