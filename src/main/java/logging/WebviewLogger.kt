package logging

import timber.log.Timber

/** The web page screen's log. */
object WebviewLogger {
    fun warning(message: String) = Timber.w(message)

    fun error(throwable: Throwable) = Timber.e(throwable)
}
