/*
 * Arrow's Either under the obfuscated name that the app's files import (l4.a_2): b_2 is Left and c_2 is Right,
 * d() reads the value. Arrow's own Left and Right are final, so the two cases are written here and hand on to
 * Arrow through either().
 */
package l4

import arrow.core.Either

sealed class a_2<out A, out B> {
    data class b_2<out A>(private val value: A) : a_2<A, Nothing>() {
        fun d(): A = value
    }

    data class c_2<out B>(private val value: B) : a_2<Nothing, B>() {
        fun d(): B = value
    }
}

/** Arrow's Either under this name. */
fun <A, B> Either<A, B>.toA2(): a_2<A, B> = fold({ a_2.b_2(it) }, { a_2.c_2(it) })
