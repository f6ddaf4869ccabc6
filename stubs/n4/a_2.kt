/* Arrow's Semigroup under the obfuscated name that the app's files import (n4.a_2): a.a() is Semigroup.nonEmptyList(). */
package n4

import arrow.core.NonEmptyList
import arrow.typeclasses.Semigroup

object a_2 {
    object a {
        fun a(): Semigroup<NonEmptyList<Any?>> = Semigroup.nonEmptyList()
    }
}
