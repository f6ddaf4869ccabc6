/* Kotlin's collection functions under the obfuscated name that the app's files import (gp.n0_2): h() is emptyMap(). */
package gp

object n0_2 {
    fun <K, V> h(): Map<K, V> = emptyMap()
}
