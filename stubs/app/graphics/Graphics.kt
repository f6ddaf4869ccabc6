/* Compose's graphics classes under the stripped package name its copied internals use (app.graphics), and the small
 * helpers they call: the API 29 canvas barriers, the decal tile mode, a dash path effect behind the copy's
 * PathEffect, and the Android form of a Compose path effect. */
package app.graphics

import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Shader
import androidx.compose.ui.graphics.asAndroidPathEffect as composeAsAndroidPathEffect

typealias ImageBitmap = androidx.compose.ui.graphics.ImageBitmap
typealias BitmapPainter = androidx.compose.ui.graphics.painter.BitmapPainter
typealias Path = androidx.compose.ui.graphics.Path
typealias ShaderBrush = androidx.compose.ui.graphics.ShaderBrush
typealias TileMode = androidx.compose.ui.graphics.TileMode
typealias StrokeCap = androidx.compose.ui.graphics.StrokeCap
typealias StrokeJoin = androidx.compose.ui.graphics.StrokeJoin

fun createBitmapPainter(image: ImageBitmap): BitmapPainter = BitmapPainter(image)

fun androidx.compose.ui.graphics.PathEffect.asAndroidPathEffect(): android.graphics.PathEffect =
    composeAsAndroidPathEffect()

object CanvasBarrierApi29 {
    fun applyBarrier(canvas: Canvas, reorderWithinZ: Boolean) {
        if (reorderWithinZ) canvas.enableZ() else canvas.disableZ()
    }
}

object DecalTileModeSupport {
    fun decalTileMode(): Shader.TileMode = Shader.TileMode.DECAL
}

/** A PathEffect that holds Android's path effect. */
class AndroidPathEffect(val nativePathEffect: android.graphics.PathEffect) : PathEffect

object DashPathEffectFactory {
    fun create(intervals: FloatArray, phase: Float): PathEffect = AndroidPathEffect(DashPathEffect(intervals, phase))
}
