/* Kodein's DIAware extensions under the name the code imports: f() is `direct`, a() the `Instance` delegate. */
package mu

import org.kodein.di.DIAware
import org.kodein.di.Instance
import org.kodein.di.LazyDelegate
import org.kodein.di.direct
import org.kodein.type.TypeToken

object e_2 {
    @JvmStatic
    fun f(aware: DIAware): n_2 = n_2(aware.direct)

    @JvmStatic
    fun f(aware: d_2): n_2 = n_2(aware.K().direct)

    @JvmStatic
    fun <T : Any> a(aware: DIAware, type: TypeToken<out T>, tag: Any?): LazyDelegate<T> = aware.Instance(type, tag)
}
