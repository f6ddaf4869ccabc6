/* Kodein's generic JVM type token under the name the code calls: the token of a type, kept with its raw class. */
package pu

import org.kodein.type.JVMTypeToken
import org.kodein.type.TypeToken

@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
fun <T> d_2(token: JVMTypeToken<*>, raw: Class<*>): TypeToken<T> = token as TypeToken<T>
