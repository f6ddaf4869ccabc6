/* Kodein's JVM type tokens under the name the code imports: d() is typeToken(Type). */
package pu

import java.lang.reflect.Type
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken

object r_2 {
    @JvmStatic
    fun d(type: Type): JVMTypeToken<*> = typeToken(type)
}
