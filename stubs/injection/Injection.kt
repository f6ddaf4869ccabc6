/* Kodein's instance() delegate in the static form that the profile's loading screen calls: the instance bound in
 * a container for a type token and an optional tag, resolved on first read. */
package injection

import org.kodein.di.DI
import org.kodein.di.direct
import org.kodein.type.TypeToken
import typetokens.KTypeProvider

object Injection {
    @Suppress("UNCHECKED_CAST")
    fun <T : Any> instance(di: DI, type: KTypeProvider<T>, tag: Any?): Lazy<T> =
        lazy { di.direct.Instance(type.token as TypeToken<T>, tag) }
}
