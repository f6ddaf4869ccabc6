/* Arrow's Either constructors under the obfuscated name that the app's files import (l4.b_2): b(x) is x.right(). */
package l4

object b_2 {
    fun <B> b(value: B): a_2<Nothing, B> = a_2.c_2(value)
}
