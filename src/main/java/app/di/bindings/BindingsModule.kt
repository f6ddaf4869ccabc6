package app.di.bindings

import appstate.Bindings
import org.kodein.di.DI

/** The app's one container, which the feature containers extend with their own modules. */
val bindingsModule: DI get() = Bindings.di

/** The routes' container extends the app's one container. */
object BindingsModule {
    val module: DI get() = Bindings.di
}
