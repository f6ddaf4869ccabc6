package app.ui.theme

import androidx.compose.ui.text.TextStyle

/** The design system's text styles; the screens' other names stand for the closest of them. */
data class Typography(
    val labelM: TextStyle,
    val labelS: TextStyle,
    val labelXS: TextStyle,
    val labelXSRegular: TextStyle,
    val labelXXSRegular: TextStyle,
    val titleXL: TextStyle,
    val titleL: TextStyle,
    val titleM: TextStyle,
    val linkS: TextStyle,
    val titleLarge: TextStyle = titleL,
    val titleMedium: TextStyle = titleM,
    val title: TextStyle = titleM,
    val headlineSmall: TextStyle = titleM,
    val labelLarge: TextStyle = labelM,
    val labelSmall: TextStyle = labelXS,
    val monthTitle: TextStyle = labelM,
    val body: TextStyle = labelS,
    val bodyLarge: TextStyle = labelS,
    val bodyMedium: TextStyle = labelXSRegular,
    val bodyEmphasis: TextStyle = labelM,
    val caption: TextStyle = labelXXSRegular,
)
