package app.basket.di

import appstate.Bindings
import org.kodein.di.DI
import org.kodein.di.DIAware

/**
 * The basket's screens resolve from the app's one container, where [basketModule] is imported, so that the
 * activity and its fragments share the one basket source and its basket stream.
 */
fun basketDIAware(): DIAware = object : DIAware {
    override val di: DI get() = Bindings.di
}

object BasketDiProvider {
    fun create(): DIAware = basketDIAware()
}

object BasketDi {
    fun get(): DIAware = basketDIAware()
}

object BasketInjection {
    fun get(): DIAware = basketDIAware()
}
