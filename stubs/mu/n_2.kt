/* Kodein's DirectDI under the name the code imports: f() is the direct container, g() its Instance(argType, type, tag, arg). */
package mu

import org.kodein.di.DirectDI
import org.kodein.type.TypeToken

class n_2(private val direct: DirectDI) {
    fun f(): n_2 = this

    fun <A, T : Any> g(argType: TypeToken<in A>, type: TypeToken<T>, tag: Any?, arg: A): T =
        direct.Instance(argType, type, tag, arg)
}
