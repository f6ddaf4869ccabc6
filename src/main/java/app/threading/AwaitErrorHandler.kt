package app.threading

// Rethrows a failure of an awaited task on the main context.
object AwaitErrorHandler : (Throwable?) -> Unit {
    /**
     * Cancellation also arrives as a non-null cause, so it is rethrown too.
     */
    override fun invoke(cause: Throwable?) {
        if (cause != null) {
            perform { throw cause }
        }
    }
}
