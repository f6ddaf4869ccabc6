/* Kodein's DirectDI under the name the code imports: f() is the direct container, g() its Instance(argType, type, tag, arg), b() its InstanceOrNull(type, tag), d() its Provider(type, tag). */
package mu

import org.kodein.di.DirectDI
import org.kodein.type.TypeToken

class n_2(private val direct: DirectDI) {
    fun f(): n_2 = this

    fun <A, T : Any> g(argType: TypeToken<in A>, type: TypeToken<T>, tag: Any?, arg: A): T =
        direct.Instance(argType, type, tag, arg)

    fun <T : Any> b(type: TypeToken<T>, tag: Any?): T? = direct.InstanceOrNull(type, tag)

    fun <T : Any> d(type: TypeToken<T>, tag: Any?): () -> T = direct.Provider(type, tag)
}
