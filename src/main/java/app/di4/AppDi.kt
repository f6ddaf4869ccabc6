package app.di4

import appstate.Bindings
import org.kodein.di.DI

/** The screens' way to the app's one container. */
object AppDi {
    @get:JvmName("appDi")
    val appDi: DI get() = Bindings.di

    fun getAppDi(): DI = appDi

    fun di(): DI = appDi
}
