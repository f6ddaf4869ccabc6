/* Plain stand-in for the Datadog SDK's internal logger (with stubs/com/datadog/, the Datadog stand-in): hands the
 * SDK's own errors on to Timber. */
package core

import timber.log.Timber

class InternalLogger {
    fun error(message: String, error: Throwable) = Timber.e(error, message)
}
