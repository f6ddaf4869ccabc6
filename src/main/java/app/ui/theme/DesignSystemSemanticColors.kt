/*
 * Maps meanings such as tenant branding, map drawing and status feedback onto palette tones.
 * AppTheme provides the default set, and DesignSystemTheme.colorSemanticScheme reads it.
 */
package app.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Every field but polyline defaults to a DefaultColors tone; polyline is a literal ARGB value.
 * errorText and textError both default to redDark, so overriding one leaves the other unchanged.
 */
data class DesignSystemSemanticColors(

        val tenant: Color = DefaultColors.blue,
        val tenantDark: Color = DefaultColors.blueDark,
        val tenantLight: Color = DefaultColors.blueLight,

        val poi: Color = DefaultColors.black,
        val polyline: Color = Color(0xFF4A90E2),

        val success: Color = DefaultColors.green,
        val successBackground: Color = DefaultColors.greenLight,
        val successText: Color = DefaultColors.greenDark,

        val error: Color = DefaultColors.red,
        val errorBackground: Color = DefaultColors.redLight,
        val errorText: Color = DefaultColors.redDark,
        val textError: Color = DefaultColors.redDark,

        val warning: Color = DefaultColors.yellow,
        val warningBackground: Color = DefaultColors.yellowLight,
        val warningText: Color = DefaultColors.yellowDark,

        val informative: Color = DefaultColors.grey8,
        val informativeBackground: Color = DefaultColors.grey1,
        val informativeText: Color = DefaultColors.grey9,

        val mantainance: Color = DefaultColors.purple,
)
