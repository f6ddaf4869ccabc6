package result

/** Reports an error that a call caught to the app's crash reporter and gives its message (its cause's, if it wraps one). */
object CrashReporter {
    fun unwrap(error: Throwable): String {
        crash.CrashReporter.instance().report(error)
        return (error.cause ?: error).message.orEmpty()
    }
}
