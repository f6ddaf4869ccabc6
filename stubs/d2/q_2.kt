/* Compose's sp units under the obfuscated name that the theme calls (d2.q_2.e(Int), d2.q_2.c(Double)). */
package d2

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

object q_2 {
    fun e(value: Int): TextUnit = value.sp
    fun c(value: Double): TextUnit = value.sp
}
