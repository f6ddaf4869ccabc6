/* WorkManager's Logger under the obfuscated name that the delayed-work tracker's copy imports (y3.k_2): f() is
 * tagWithPrefix, c() get() and a() debug. */
package y3

import androidx.work.Logger

class k_2 private constructor(private val logger: Logger) {
    fun a(tag: String, message: String) = logger.debug(tag, message)

    companion object {
        @JvmStatic
        fun f(tag: String): String = Logger.tagWithPrefix(tag)

        @JvmStatic
        fun c(): k_2 = k_2(Logger.get())
    }
}
