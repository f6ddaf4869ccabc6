package failure

/** Why the session could not be refreshed: no signed-in user. */
sealed class SessionRefreshError {
    object NotAuthorized : SessionRefreshError()
}
