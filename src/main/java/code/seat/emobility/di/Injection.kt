package code.seat.emobility.di

import appstate.Bindings
import org.kodein.di.direct
import org.kodein.di.instance

/** The QR scan trip's container: the app's one container, read on first use. */
object Injection {
    inline fun <reified T : Any> inject(): Lazy<T> = lazy { Bindings.di.direct.instance<T>() }
}
