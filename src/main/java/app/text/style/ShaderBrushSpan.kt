/*
 * Applies the span's alpha to the text paint on every draw, and sets a shader built from the brush
 * for the size given through setSize.
 */
package app.text.style

import android.graphics.Shader
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import app.graphics.ShaderBrush
import font.resolver.applyAlpha
import geometry.Size

class ShaderBrushSpan(private val shaderBrush: ShaderBrush, private val alpha: Float) :
    CharacterStyle(), UpdateAppearance {
    private var size: Size = Size.Unspecified
    private var cachedShader: Pair<Size, Shader>? = null

    fun setSize(size: Size) {
        this.size = size
    }

    override fun updateDrawState(textPaint: TextPaint) {
        textPaint.applyAlpha(alpha)
        // Until a size is set, only the alpha is applied and any shader already on the paint is
        // kept.
        if (size == Size.Unspecified) return
        // The cached shader is reused while the size stays the same; a new size builds a fresh
        // shader and replaces the cache.
        textPaint.shader = (cachedShader?.takeIf { it.first == size } ?: Pair(
            size,
            shaderBrush.createShader(size)
        )).also { cachedShader = it }.second
    }

}
