package app.errors

import logging.Logger

/** A presenter's work ended with no view to show it on: it is logged and dropped. */
fun handleMissingView(presenter: Any) {
    Logger.warn("${presenter.javaClass.simpleName} has no view bound")
}
