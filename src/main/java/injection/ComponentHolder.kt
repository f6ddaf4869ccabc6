package injection

import appstate.Bindings
import org.kodein.di.DI

/** The app's one container, for the menu's entries. */
object ComponentHolder {
    val di: DI get() = Bindings.di
}
