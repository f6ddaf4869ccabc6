package failure

/** Why the session could not be ended. */
sealed class SessionInvalidationError {
    object RemovalFailed : SessionInvalidationError()
}
