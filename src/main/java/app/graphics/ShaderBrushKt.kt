package app.graphics

import android.graphics.Shader

/**
 * Creates a brush that always uses the given Android Graphics Shader.
 */
fun toBrush(shader: Shader): ShaderBrush = object : ShaderBrush() {
    // The size is ignored, and every call returns the same shader instance.
    override fun createShader(size: androidx.compose.ui.geometry.Size): Shader = shader
}
