/* Compose's composition locals under the obfuscated names that the theme imports (g0.d1_2, g0.s_2.d = staticCompositionLocalOf). */
package g0

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

typealias d1_2<T> = ProvidableCompositionLocal<T>

object s_2 {
    fun <T> d(defaultFactory: () -> T): ProvidableCompositionLocal<T> = staticCompositionLocalOf(defaultFactory)
}
