package injection

import appstate.Bindings
import org.kodein.di.DI

/** Hands screens the app's one container. */
class DIHolder private constructor() {
    val di: DI get() = Bindings.di

    companion object {
        private val holder = DIHolder()

        fun getInstance() = holder
    }
}
