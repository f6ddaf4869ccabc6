/* Kotlin's Unit under the obfuscated name that the app's repositories import (fp.w_2). */
package fp

typealias w_2 = kotlin.Unit
