/*
 * Maps TileMode to Android's Shader.TileMode; Decal needs API 31 and falls back to CLAMP below it,
 * as does any unlisted value.
 */
package app.graphics

import android.graphics.Shader
import android.os.Build

fun TileMode.toTileMode(): Shader.TileMode {
    return when (this) {
        TileMode.Clamp -> Shader.TileMode.CLAMP
        TileMode.Repeated -> Shader.TileMode.REPEAT
        TileMode.Mirror -> Shader.TileMode.MIRROR
        TileMode.Decal -> {
            if (Build.VERSION.SDK_INT >= 31) {
                DecalTileModeSupport.decalTileMode()
            } else {
                Shader.TileMode.CLAMP
            }
        }
        else -> Shader.TileMode.CLAMP
    }
}
