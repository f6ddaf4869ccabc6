package app.di10

import appstate.Bindings
import org.kodein.di.DI
import org.kodein.di.DIAware

/** The container that the map host resolves its presenters from: the app's one container. */
object AppComponent : DIAware {
    override val di: DI get() = Bindings.di

    fun get(): DIAware = this
}
