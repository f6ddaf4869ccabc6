package app.di.bindings

import appstate.Bindings
import org.kodein.di.DI

/** The app's one container under the names that the alternative containers extend. */
object AppBindings {
    @get:JvmName("module")
    val module: DI get() = Bindings.di

    fun getModule(): DI = module
}

object DataModule {
    fun getModule(): DI = Bindings.di
}
