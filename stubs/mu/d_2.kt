/* Kodein's DIAware under the name the code imports: the container comes from K(). */
package mu

import org.kodein.di.DI

interface d_2 {
    fun K(): DI
}
