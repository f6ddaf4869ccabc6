/* Compose's text-paint alpha helper under the name the text spans import: a fraction from 0 to 1 becomes the
 * paint's alpha; an unspecified (NaN) alpha leaves it as it is. */
package font.resolver

import android.text.TextPaint
import kotlin.math.roundToInt

fun TextPaint.applyAlpha(alpha: Float) {
    if (!alpha.isNaN()) this.alpha = (alpha.coerceIn(0f, 1f) * 255).roundToInt()
}
