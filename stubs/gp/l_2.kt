/* Kotlin's array functions under the obfuscated name that the app's files import (gp.l_2): f0() is singleOrNull(). */
package gp

object l_2 {
    @JvmStatic
    fun <T> f0(array: Array<out T>): T? = array.singleOrNull()
}
