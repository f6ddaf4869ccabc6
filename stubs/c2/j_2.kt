/* Compose's TextDecoration under the obfuscated name that the theme imports (c2.j_2; c = Underline). */
package c2

import androidx.compose.ui.text.style.TextDecoration

object j_2 {
    fun c(): TextDecoration = TextDecoration.Underline
}
