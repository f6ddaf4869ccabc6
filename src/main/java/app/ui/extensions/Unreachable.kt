package app.ui.extensions

/** A branch that the program never takes: taking it is a fault. */
object Unreachable {
    fun fail(): Nothing = throw IllegalStateException("Unreachable branch taken")
}
package app.ui.extensions

import logging.Logger

/** A case that the app's flow should not reach: it is reported in the log rather than crashing. */
object Unreachable {
    fun report() = Logger.error("Unreachable case reached")
}
