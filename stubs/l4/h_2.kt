/* Arrow's NonFatal check under the obfuscated name that the app's files import (l4.h_2): a(t) is t.nonFatalOrThrow(). */
package l4

import arrow.core.nonFatalOrThrow

object h_2 {
    fun a(throwable: Throwable): Throwable = throwable.nonFatalOrThrow()
}
