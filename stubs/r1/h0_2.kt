/* Compose's TextStyle under the obfuscated name that the theme imports (r1.h0_2). */
package r1

typealias h0_2 = androidx.compose.ui.text.TextStyle
