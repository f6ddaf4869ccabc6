/* Compose's Size under the stripped package name the text spans import (geometry). */
package geometry

typealias Size = androidx.compose.ui.geometry.Size
