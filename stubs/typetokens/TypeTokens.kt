/* Kodein's type tokens (org.kodein.type) under the names that the profile's loading screen calls: a generic type
 * captured by a subclass, the token of a Java type, and a token paired with its raw class. */
package typetokens

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import org.kodein.type.TypeToken

/** A generic type captured by a subclass: [superType] is its type argument. */
abstract class TypeReference<T> {
    val superType: Type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
}

object Reflection {
    fun typeToken(type: Type): TypeToken<*> = org.kodein.type.typeToken(type)
}

class KTypeProvider<T : Any>(val token: TypeToken<*>, val rawType: Class<T>)
