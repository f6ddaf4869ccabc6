package app.ui.extensions

import logging.Logger

/** A case that the app's flow should not reach: it is reported in the log rather than crashing. */
object Unreachable {
    fun report() = Logger.error("Unreachable case reached")
}
