package failure

/** Why the session could not be refreshed. */
sealed class SessionRefreshError {
    object NotAuthorized : SessionRefreshError()
}
