/* Kodein's TypeReference under the name the code imports: superType is the type argument it is made with. */
package pu

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

abstract class o_2<T> {
    val superType: Type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
}
