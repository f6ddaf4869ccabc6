package app.threading

// Rethrows a failure of a background job on the main context.
object BackgroundErrorHandler : (Throwable?) -> Unit {
    /**
     * A cancelled job also reports a non-null cause, which is rethrown too.
     */
    override fun invoke(cause: Throwable?) {
        if (cause != null) {
            perform { throw cause }
        }
    }
}
