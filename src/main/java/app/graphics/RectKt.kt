/*
 * Converts an Android integer Rect to a ComposeRect by widening each edge to Float.
 */
package app.graphics

import android.graphics.Rect
import ui.geometry.ComposeRect

fun Rect.toComposeRect(): ComposeRect = ComposeRect(
    left = left.toFloat(),
    top = top.toFloat(),
    right = right.toFloat(),
    bottom = bottom.toFloat(),
)
