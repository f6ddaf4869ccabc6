/* Compose's fonts under the obfuscated names that the theme imports: w1.l_2 FontFamily, w1.m_2.a FontFamily(fonts),
 * w1.q_2.b Font(resource, weight), w1.b0_2 the FontWeights (a BoldItalic's Bold, b Medium, c Bold, d Normal). */
package w1

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight

typealias l_2 = FontFamily

object m_2 {
    fun a(vararg fonts: Font): FontFamily = FontFamily(*fonts)
}

object q_2 {
    fun b(resId: Int, weight: FontWeight): Font = Font(resId, weight)
}

object b0_2 {
    fun a(): FontWeight = FontWeight.ExtraBold
    fun b(): FontWeight = FontWeight.Medium
    fun c(): FontWeight = FontWeight.Bold
    fun d(): FontWeight = FontWeight.Normal
}
