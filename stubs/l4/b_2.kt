/* Arrow's Either constructors under the obfuscated name that the app's files import (l4.b_2): b(x) is x.right(), a(x) is x.left(). */
package l4

object b_2 {
    fun <B> b(value: B): a_2<Nothing, B> = a_2.c_2(value)

    fun <A> a(value: A): a_2<A, Nothing> = a_2.b_2(value)
}
