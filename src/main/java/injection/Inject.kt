package injection

import org.kodein.di.DI
import org.kodein.di.direct
import org.kodein.di.instance

/** A binding of [this] container, looked up on first use. */
inline fun <reified T : Any> DI.inject(tag: Any? = null): Lazy<T> = lazy { direct.instance<T>(tag) }
