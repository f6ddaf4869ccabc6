package failure

/** Why the session could not be read or written. */
sealed class SessionFailure {
    object NotFound : SessionFailure()
    object InvalidValue : SessionFailure()
    object StorageFailure : SessionFailure()
}
