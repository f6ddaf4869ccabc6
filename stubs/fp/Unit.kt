/* Kotlin's Unit under the obfuscated package that the app's services import (fp.Unit). */
package fp

typealias Unit = kotlin.Unit
