package logging

import timber.log.Timber

/** The app's log. */
object Logger {
    fun warn(message: String) = Timber.w(message)
}
