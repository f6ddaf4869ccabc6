/*
 * Arrow's Validated under the obfuscated names that the app's files import: l4.m_2 is Validated (b_2 Invalid,
 * c_2 Valid, b() reads the invalid value, a() is toEither), m_2.c its companion (a ~ invalidNel, b ~ validNel),
 * l4.d_2 NonEmptyList, l4.c_2.a the empty start of an accumulation and l4.k_2.a the step that combines the next
 * error into it. Arrow's own Valid and Invalid are final, so the cases are written here.
 */
package l4

import arrow.core.NonEmptyList
import arrow.core.nonEmptyListOf
import arrow.typeclasses.Semigroup

typealias d_2<A> = NonEmptyList<A>

sealed class m_2<out E, out A> {
    data class b_2<out E>(private val value: E) : m_2<E, Nothing>() {
        fun b(): E = value
    }

    data class c_2<out A>(val value: A) : m_2<Nothing, A>()

    fun a(): a_2<E, A> = when (this) {
        is b_2 -> a_2.b_2(b())
        is c_2 -> a_2.c_2(value)
    }

    object c {
        fun <E> a(error: E): m_2<NonEmptyList<E>, Nothing> = b_2(nonEmptyListOf(error))

        fun <A> b(value: A): m_2<Nothing, A> = c_2(value)
    }
}

object c_2 {
    val a: Any = c_2
}

object k_2 {
    @Suppress("UNCHECKED_CAST")
    fun a(semigroup: Semigroup<NonEmptyList<Any?>>, accumulated: Any?, next: Any?): Any? =
        if (accumulated === c_2.a) next else semigroup.run { (accumulated as NonEmptyList<Any?>).combine(next as NonEmptyList<Any?>) }
}
