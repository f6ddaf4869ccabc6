package xe0

import appstate.Bindings
import org.kodein.di.DI

/** The payment page's view of the app's container. */
object PritaVioModule {
    fun di(): DI = Bindings.di
}
