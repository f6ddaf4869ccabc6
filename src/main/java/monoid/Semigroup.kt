/*
 * Semigroup with one shared NonEmptyList instance, unchecked-cast to any element type.
 */
package monoid

import arrow.core.NonEmptyList

interface Semigroup<A> {

    fun A.combine(b: A): A

    companion object {
        fun <A> getListSemigroup(): Semigroup<NonEmptyList<A>> =
            @Suppress("UNCHECKED_CAST")
            ListPairSemigroup as Semigroup<NonEmptyList<A>>

        object ListPairSemigroup : Semigroup<NonEmptyList<Any>> {
            override fun NonEmptyList<Any>.combine(b: NonEmptyList<Any>): NonEmptyList<Any> {
                // Appends: [1,2] combined with [3] keeps head 1 and gives [1,2,3].
                return NonEmptyList(head, tail + b)
            }
        }
    }
}
