package di

import appstate.Bindings
import org.kodein.di.direct
import org.kodein.di.instance

/** A property delegate that takes [T] from the app's one container on first use. */
inline fun <reified T : Any> inject(): Lazy<T> = lazy { Bindings.di.direct.instance<T>() }
