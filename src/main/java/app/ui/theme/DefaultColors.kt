/*
 * Defines the design system's raw palette as Compose colours written as ARGB hex. It has hue
 * families with light and dark variants, black and white, and nine greys. Semantic palettes such
 * as DesignSystemStatusColors take their defaults from these values.
 */
package app.ui.theme

import androidx.compose.ui.graphics.Color

/** The design system's default palette. */
object DefaultColors {
    val blue = Color(0xFF1F5FD1)
    val blueLight = Color(0xFFE3ECFB)
    val blueDark = Color(0xFF123C86)
    val green = Color(0xFF2E9D5B)
    val greenLight = Color(0xFFE2F4E9)
    val greenDark = Color(0xFF1B6039)
    val red = Color(0xFFD93A3A)
    val redLight = Color(0xFFFBE4E4)
    val redDark = Color(0xFF8E1F1F)
    val yellow = Color(0xFFF2B705)
    val yellowLight = Color(0xFFFDF3D2)
    val yellowDark = Color(0xFF7A5C00)
    val purple = Color(0xFF7B4FC9)
    val black = Color(0xFF000000)
    /**
     * This is the same colour as black but with a lower alpha byte, so it is translucent.
     */
    val black20 = Color(0x33000000)
    val white = Color(0xFFFFFFFF)
    val grey1 = Color(0xFFF5F5F5)
    val grey2 = Color(0xFFEBEBEB)
    val grey3 = Color(0xFFD6D6D6)
    val grey4 = Color(0xFFBDBDBD)
    val grey5 = Color(0xFF9E9E9E)
    val grey6 = Color(0xFF757575)
    val grey7 = Color(0xFF5C5C5C)
    val grey8 = Color(0xFF3D3D3D)
    val grey9 = Color(0xFF1F1F1F)
}
