/* Kodein's DIAware under the name the code imports: the container comes from K(). */
package mu

import org.kodein.di.DI
import org.kodein.di.DIAware

interface d_2 : DIAware {
    fun K(): DI

    override val di: DI get() = K()
}
