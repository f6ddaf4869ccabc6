/*
 * Forwards each call to a Timber level: log(message) and debug both log at debug, and
 * error(throwable) and exception both log at error. Nothing is output unless a Timber tree is
 * planted.
 */
package logging

import timber.log.Timber

/** The app's log. */
object Logger {
    fun log(message: String) = Timber.d(message)

    /** An error that a screen met. */
    fun log(screen: String, error: String) = Timber.e("%s: %s", screen, error)

    fun debug(message: String) = Timber.d(message)

    fun info(message: String) = Timber.i(message)

    fun warn(message: String) = Timber.w(message)

    fun error(message: String) = Timber.e(message)

    fun error(throwable: Throwable) = Timber.e(throwable)

    fun exception(throwable: Throwable) = Timber.e(throwable)
}
