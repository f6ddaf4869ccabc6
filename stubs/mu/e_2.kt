/* Kodein's DIAware extensions under the name the code imports: f() is `direct`. */
package mu

import org.kodein.di.DIAware
import org.kodein.di.direct

object e_2 {
    @JvmStatic
    fun f(aware: DIAware): n_2 = n_2(aware.direct)

    @JvmStatic
    fun f(aware: d_2): n_2 = n_2(aware.K().direct)
}
