package tx

import appstate.Bindings
import org.kodein.di.DI

/** The app's one DI container, under the name that the SharingOS bootstrap reads. */
object DiContainer {
    fun di(): DI = Bindings.di
}
