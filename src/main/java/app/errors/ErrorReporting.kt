package app.errors

import seat.code.emobility.api.exceptionReporter

/** Sends what the crash reporter has collected, after an error that the user was shown. */
fun reportError() = exceptionReporter.send()
