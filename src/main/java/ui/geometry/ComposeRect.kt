package ui.geometry

/** Compose's Rect under the name the text selection menu uses. */
typealias ComposeRect = androidx.compose.ui.geometry.Rect
