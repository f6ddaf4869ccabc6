package app.di.bindings

import appstate.Bindings
import org.kodein.di.DI

/** The routes' container extends the app's one container. */
object BindingsModule {
    val module: DI get() = Bindings.di
}
