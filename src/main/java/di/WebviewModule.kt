package di

import appstate.Bindings
import org.kodein.di.DI

/** The web page screen's container: the app's one container. */
object WebviewModule {
    val di: DI get() = Bindings.di
}
