package di

import appstate.Bindings
import org.kodein.di.direct
import org.kodein.di.instance

/** The instance that the app's one container binds for [T], read on first use. */
inline fun <reified T : Any> inject(): Lazy<T> = lazy { Bindings.di.direct.instance<T>() }
