package app.ui.extensions

import logging.Logger

/** A branch that the program never takes: taking it is a fault (fail), or, where the flow goes on, a logged case (report). */
object Unreachable {
    fun fail(): Nothing = throw IllegalStateException("Unreachable branch taken")

    fun report() = Logger.error("Unreachable case reached")
}
