/*
 * Applies a fill or stroke draw style to the paint of the text it spans. A stroke copies its
 * width, miter, join, cap and path effect onto the Android paint. Join and cap values other than
 * the three known ones fall back to miter and butt.
 */
package app.text.style

import android.graphics.Paint
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import app.graphics.StrokeCap
import app.graphics.StrokeJoin
import app.graphics.asAndroidPathEffect
import drawscope.DrawStyle
import androidx.compose.ui.graphics.drawscope.Fill
import drawscope.Stroke

internal class DrawStyleSpan(private val drawStyle: DrawStyle) : CharacterStyle(), UpdateAppearance {

    /**
     * A null paint is left alone. A fill sets only the paint style, so stroke fields set earlier
     * stay on the paint.
     */
    override fun updateDrawState(paint: TextPaint?) {
        if (paint == null) return
        when (drawStyle) {
            Fill -> {
                paint.style = Paint.Style.FILL
            }

            is Stroke -> {
                paint.style = Paint.Style.STROKE
                paint.strokeWidth = drawStyle.width
                paint.strokeMiter = drawStyle.miter
                paint.strokeJoin = drawStyle.join.toPaintJoin()
                paint.strokeCap = drawStyle.cap.toPaintCap()
                // A stroke without a path effect clears any effect already on the paint.
                paint.pathEffect = drawStyle.pathEffect?.asAndroidPathEffect()
            }
        }
    }

    private fun StrokeJoin.toPaintJoin() = when (this) {
        StrokeJoin.Miter -> Paint.Join.MITER
        StrokeJoin.Round -> Paint.Join.ROUND
        StrokeJoin.Bevel -> Paint.Join.BEVEL
        else -> Paint.Join.MITER // default when unspecified or unknown
    }

    private fun StrokeCap.toPaintCap() = when (this) {
        StrokeCap.Butt -> Paint.Cap.BUTT
        StrokeCap.Round -> Paint.Cap.ROUND
        StrokeCap.Square -> Paint.Cap.SQUARE
        else -> Paint.Cap.BUTT // default when unspecified or unknown
    }
}
