package vy

import appstate.Bindings
import org.kodein.di.DI
import org.kodein.di.DIAware

/** The estimate screen's container: the app's one container. */
fun velvaToDIAware(): DIAware = object : DIAware {
    override val di: DI get() = Bindings.di
}
