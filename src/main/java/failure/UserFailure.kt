package failure

/** Why the signed-in user's account could not be read. */
sealed class UserFailure {
    object NotLoaded : UserFailure()
}
