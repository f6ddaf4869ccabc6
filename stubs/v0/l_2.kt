/* Compose's Size companion under the obfuscated name that the app's drawable helper imports (v0.l_2): b.a() is Size.Unspecified (both sides NaN) as the Long that Size wraps. */
package v0

object l_2 {
    val b = Companion

    object Companion {
        fun a(): Long = (Float.NaN.toRawBits().toLong() shl 32) or (Float.NaN.toRawBits().toLong() and 0xFFFFFFFFL)
    }
}
