/*
 * Defines the raw palette and the role colors read through DesignSystemTheme.colorScheme. Every
 * property defaults to a DefaultColors value, so DesignSystemColors() yields the standard set that
 * AppTheme provides.
 */
package app.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Role fields alias raw tones; for example, textPrimary, onSurface and monthTitle all default to
 * grey9, so recolouring one role means overriding that field rather than DefaultColors. As a data
 * class, copy(textPrimary = ...) swaps single roles and keeps the rest. Its surface (white) is
 * separate from the Material surface set in AppTheme, which uses yellow.
 */
data class DesignSystemColors(
        val blue: Color = DefaultColors.blue,
        val blueLight: Color = DefaultColors.blueLight,
        val blueDark: Color = DefaultColors.blueDark,

        val green: Color = DefaultColors.green,
        val greenLight: Color = DefaultColors.greenLight,
        val greenDark: Color = DefaultColors.greenDark,

        val red: Color = DefaultColors.red,
        val redLight: Color = DefaultColors.redLight,
        val redDark: Color = DefaultColors.redDark,

        val yellow: Color = DefaultColors.yellow,
        val yellowLight: Color = DefaultColors.yellowLight,
        val yellowDark: Color = DefaultColors.yellowDark,
        val purple: Color = DefaultColors.purple,


        val black: Color = DefaultColors.black,
        val black20: Color = DefaultColors.black20,
        val white: Color = DefaultColors.white,

        val grey1: Color = DefaultColors.grey1,
        val grey2: Color = DefaultColors.grey2,
        val grey3: Color = DefaultColors.grey3,
        val grey4: Color = DefaultColors.grey4,
        val grey5: Color = DefaultColors.grey5,
        val grey6: Color = DefaultColors.grey6,
        val grey7: Color = DefaultColors.grey7,
        val grey8: Color = DefaultColors.grey8,
        val grey9: Color = DefaultColors.grey9,

        val surface: Color = DefaultColors.white,
        val surfaceVariant: Color = DefaultColors.grey1,
        val onSurface: Color = DefaultColors.grey9,
        val onSurfaceVariant: Color = DefaultColors.grey7,
        val outline: Color = DefaultColors.grey3,
        val divider: Color = DefaultColors.grey2,
        val textPrimary: Color = DefaultColors.grey9,
        val textSecondary: Color = DefaultColors.grey6,
        val backgroundSecondary: Color = DefaultColors.grey1,
        val cardBackground: Color = DefaultColors.white,
        val imageBackground: Color = DefaultColors.grey2,
        // The agenda's month titles and its slots with limited hours.
        val monthTitle: Color = DefaultColors.grey9,
        val limitedHours: Color = DefaultColors.yellowDark,
        val limitedHoursContainer: Color = DefaultColors.yellowLight,

)
