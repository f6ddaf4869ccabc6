package app.ui.theme

import androidx.compose.ui.graphics.Color

/** The colours of an availability: a free slot's and a taken one's, each on its own container. */
data class DesignSystemStatusColors(
    val available: Color = DefaultColors.greenDark,
    val availableContainer: Color = DefaultColors.greenLight,
    val unavailable: Color = DefaultColors.redDark,
    val unavailableContainer: Color = DefaultColors.redLight,
)
