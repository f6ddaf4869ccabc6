package dependencies

import appstate.Bindings
import org.kodein.di.DI
import org.kodein.di.DIAware

/** The app's one container, for the menu that asks for it here. */
class AppDiHolder private constructor() : DIAware {
    override val di: DI get() = Bindings.di

    companion object {
        private val holder = AppDiHolder()

        fun instance() = holder
    }
}
