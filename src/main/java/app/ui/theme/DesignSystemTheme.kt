/*
 * Gives composables one access point to theme values. colorScheme, colorSemanticScheme and
 * typography read the nearest provided composition local.
 */
package app.ui.theme

import androidx.compose.runtime.Composable

object DesignSystemTheme {

    val colorScheme: DesignSystemColors
        @Composable
        get() = ThemeLocals.colorScheme.current

    val colorSemanticScheme: DesignSystemSemanticColors
        @Composable
        get() = ThemeLocals.semanticColorScheme.current

    val typography: Typography
        @Composable
        get() = typographyLocal.current

    /**
     * Not a local: this builds a new default instance on every read.
     */
    val statusColors: DesignSystemStatusColors
        @Composable
        get() = DesignSystemStatusColors()

}
