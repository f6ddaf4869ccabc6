package xx

import appstate.Bindings
import org.kodein.di.DI

/** The container that the booking dates selector takes its presenter from: the app's one container. */
object BookingDatesSelectorModule {
    fun di(): DI = Bindings.di
}
