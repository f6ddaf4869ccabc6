/* Kodein's DIAware under the name the code imports: the container comes from K(), its context from b9() and its trigger from s3(); a_2 holds their defaults. */
package mu

import org.kodein.di.DI
import org.kodein.di.DIAware

interface d_2 {
    fun K(): DI

    fun b9(): g_2<*> = a_2.a(this)

    fun s3(): l_2? = a_2.b(this)

    object a_2 {
        fun a(aware: d_2): g_2<*> = object : DIAware {
            override val di: DI get() = aware.K()
        }.diContext

        @Suppress("UNUSED_PARAMETER")
        fun b(aware: d_2): l_2? = null
    }
}
