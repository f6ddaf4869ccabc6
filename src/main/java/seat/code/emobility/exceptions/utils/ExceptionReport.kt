package seat.code.emobility.exceptions.utils

import timber.log.Timber

/** Collects the errors that the app reports and sends them on: here to the log. */
open class ExceptionReport {
    private val pending = mutableListOf<Throwable>()

    fun report(error: Throwable) {
        synchronized(pending) { pending.add(error) }
    }

    fun send() {
        val errors = synchronized(pending) { pending.toList().also { pending.clear() } }
        errors.forEach { Timber.e(it) }
    }
}
