package logging

import timber.log.Timber

/** The app's log. */
object Logger {
    fun warn(message: String) = Timber.w(message)

    fun error(message: String) = Timber.e(message)

    fun info(message: String) = Timber.i(message)
}
