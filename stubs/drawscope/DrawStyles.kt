/* Compose's draw styles under the stripped package name the text spans import (drawscope). */
package drawscope

typealias DrawStyle = androidx.compose.ui.graphics.drawscope.DrawStyle
typealias Stroke = androidx.compose.ui.graphics.drawscope.Stroke
