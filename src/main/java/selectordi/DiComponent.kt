package selectordi

import appstate.Bindings
import org.kodein.di.DI

/** The project selector's container: the app's one container. */
object DiComponent {
    fun get() = this

    fun getDi(): DI = Bindings.di
}
