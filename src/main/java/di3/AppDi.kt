package di3

import appstate.Bindings
import org.kodein.di.DI

/** The screens' way to the app's one container. */
object AppDi {
    fun getAppDi(): DI = Bindings.di
}
