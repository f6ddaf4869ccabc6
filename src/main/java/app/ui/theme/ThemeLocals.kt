package app.ui.theme

import androidx.compose.runtime.staticCompositionLocalOf

/** The design system's palettes as composition locals, and their defaults. */
object ThemeLocals {
    val defaultColors = DefaultColors

    fun defaultSemanticColors() = DesignSystemSemanticColors()

    val colorScheme = staticCompositionLocalOf { DesignSystemColors() }

    val semanticColorScheme = staticCompositionLocalOf { defaultSemanticColors() }
}
