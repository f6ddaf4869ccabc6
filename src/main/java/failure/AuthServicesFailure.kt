package failure

/** Why the user's services could not be read. */
sealed class AuthServicesFailure {
    object NotLoaded : AuthServicesFailure()
}
