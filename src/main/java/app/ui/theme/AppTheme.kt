/*
 * Wraps content in the app theme. It first provides the design-system and semantic color sets
 * through composition locals, then applies a Material 3 light color scheme inside them, so the
 * content can read both.
 */
package app.ui.theme

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider

/**
 * The default Material scheme, built from ThemeLocals.defaultColors tones.
 */
private val colorScheme = lightColorScheme(
        primary = ThemeLocals.defaultColors.grey9,
        onPrimary = ThemeLocals.defaultColors.grey5,
        secondary = ThemeLocals.defaultColors.white,
        onSecondary = ThemeLocals.defaultColors.grey6,
        background = ThemeLocals.defaultColors.black,
        onBackground = ThemeLocals.defaultColors.grey2,
        surface = ThemeLocals.defaultColors.yellow,
        onSurface = ThemeLocals.defaultColors.grey8,
        error = ThemeLocals.defaultColors.grey1,
        onError = ThemeLocals.defaultColors.grey3
)

@Composable
fun AppTheme(
        colors: ColorScheme = colorScheme,
        content: @Composable () -> Unit
) {

    // The colors argument reaches only MaterialTheme. These locals always get a default
    // DesignSystemColors and the default semantic set, whatever colors is passed.
    CompositionLocalProvider(
            ThemeLocals.colorScheme provides DesignSystemColors(),
            ThemeLocals.semanticColorScheme provides ThemeLocals.defaultSemanticColors()
    ) {

        MaterialTheme(
                colorScheme = colors
        ) {
            content()
        }

    }

}
